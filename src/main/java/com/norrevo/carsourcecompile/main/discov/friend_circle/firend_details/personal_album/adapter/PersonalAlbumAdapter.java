/*
 * Binds AlbuModel entries to rows inflated from personal_album_img_new_layout, passing the images
 * to an ImgsViewContainer instead of fixed image views. getView reuses or inflates a row through
 * ImgsViewHolder, then uses img_num to show either the image section or the text-only view.
 * setTextStyle and setTimeIsGone style the date and set the separators and date labels by
 * comparing item_time with the neighbouring rows.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.AlbuModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.view.ImgsViewContainer;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class PersonalAlbumAdapter<AbsModel> extends ArrayAdapter<AlbuModel> {
    private Context mContext;
    private List<AlbuModel> list;
public  PersonalAlbumAdapter(Context context, int resource, List<AlbuModel> objects){
        super(context, resource,objects);
        mContext=context;
        list=objects;
        }

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
    ImgsViewHolder imgsHolder;
    if(convertView==null)
    {
        imgsHolder=new ImgsViewHolder();
        convertView=getMyView(imgsHolder);
    }
    else{
        // A reused row returns the holder saved by getMyView, so every field below is set again
        // for the current item.
        imgsHolder=(ImgsViewHolder)convertView.getTag();
    }
    // setColums(2) runs on every bind and before setImaList, including for containers that come
    // from a recycled row.
    imgsHolder.imgsContainer.setColums(2);
    final AlbuModel albuModel =getItem(position);
    // setImaList is called only for rows with images; for a zero count, relation_desc is hidden
    // and content_text is shown instead.
    if(albuModel.getImg_num()>0){
        imgsHolder.relation_desc.setVisibility(View.VISIBLE);
        imgsHolder.content_text.setVisibility(View.GONE);
        imgsHolder.imgsContainer. setImaList(albuModel.getImgs());
    }else{
        imgsHolder.relation_desc.setVisibility(View.GONE);
        imgsHolder.content_text.setVisibility(View.VISIBLE);
    }
    setTextStyle(imgsHolder.timeView,albuModel.getItem_time());
    setTimeIsGone(position, imgsHolder, albuModel);
    imgsHolder.content_text.setText(albuModel.getContent());
    imgsHolder.content_img_text.setText(albuModel.getContent());
    imgsHolder.img_num.setText("共"+albuModel.getImg_num()+"张");

    return  convertView;
}


    @NonNull
    private View getMyView(ImgsViewHolder imgsHolder) {
        View convertView;
        convertView= LayoutInflater.from(mContext).inflate(R.layout.personal_album_img_new_layout,null);
        imgsHolder.timeView=(FontTextView)convertView.findViewById(R.id.time_text);
        imgsHolder.content_text=(FontTextView)convertView.findViewById(R.id.content_text);
        // In this layout the container has the img_grid id and relation_desc is a FrameLayout;
        // these casts must match the view types in the layout, or they throw ClassCastException.
        imgsHolder.imgsContainer=(ImgsViewContainer)convertView.findViewById(R.id.img_grid);
        imgsHolder.content_img_text=(FontTextView)convertView.findViewById(R.id.content_img_text);
        imgsHolder.img_num=(FontTextView)convertView.findViewById(R.id.img_num);
        imgsHolder.relation_desc=(FrameLayout) convertView.findViewById(R.id.relation_desc);
        imgsHolder.view1=(View)convertView.findViewById(R.id.view1);
        imgsHolder.view2=(View)convertView.findViewById(R.id.view2);
        convertView.setTag(imgsHolder);
        return convertView;
    }
/**
 * The first two characters of item_time get time_Day_Style and the rest get time_Month_Style; a
 * value shorter than two characters makes setSpan throw.
 */
private  void setTextStyle(FontTextView timeView, String item_time) {
    SpannableString styletext=new SpannableString(item_time);
    styletext.setSpan(new TextAppearanceSpan(mContext,R.style.time_Day_Style),0,2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    styletext.setSpan(new TextAppearanceSpan(mContext,R.style.time_Month_Style),2,item_time.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    timeView.setText(styletext);
}
    /**
     * Each row compares its item_time with its neighbours. When the next row's time is equal,
     * view2 shows instead of view1; the last row, and any row before a change, shows view1. The
     * date becomes INVISIBLE, keeping its width, when the previous row's time matches, so for
     * times A, A, B it appears on rows 0 and 2 only.
     */
    private void setTimeIsGone(int position, ImgsViewHolder imgsHolder, AlbuModel albuModel) {

        if((position+1)<list.size()&&list.size()>0){
            AlbuModel albuModel1  = getItem(position + 1);
            if(albuModel.getItem_time().equals(albuModel1.getItem_time())){
                imgsHolder.view1.setVisibility(View.GONE);
                imgsHolder.view2.setVisibility(View.VISIBLE);
            }else{
                imgsHolder.view1.setVisibility(View.VISIBLE);
                imgsHolder.view2.setVisibility(View.GONE);
            }
        }else{
            imgsHolder.view1.setVisibility(View.VISIBLE);
            imgsHolder.view2.setVisibility(View.GONE);
        }

        if(position>0){
            AlbuModel albuModels = getItem(position - 1);
            if (albuModel.getItem_time().equals(albuModels.getItem_time())){
                imgsHolder.timeView.setVisibility(View.INVISIBLE);
            }else {
                imgsHolder.timeView.setVisibility(View.VISIBLE);
            }
        } else {
            imgsHolder.timeView.setVisibility(View.VISIBLE);
        }

    }

    private class ImgsViewHolder {
        FontTextView timeView,content_text,content_img_text,img_num;
       ImgsViewContainer imgsContainer;
        FrameLayout relation_desc;
        View view1,view2;
    }
}
