package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model.NetAuctionCarModel;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;

/**
 * A plain list in place of the car choice of the publish flow: it shows the rows given in its
 * arguments under "titles" (none when absent), and a tap on any row moves on to the car-details
 * step in the same container, without a chosen car.
 */
public class DemoFragment extends BaseFragment {

    private ListView mListView;

    @Override
    public Object postView() {
        mListView = new ListView(getActivity());
        return mListView;
    }

    @Override
    public void findView() {
    }

    @Override
    public void setEvent() {
        mListView.setOnItemClickListener(new DemoItemClickListener(this));
    }

    @Override
    public void init() {
        ArrayList<String> titles = null;
        if (getArguments() != null) {
            titles = getArguments().getStringArrayList("titles");
        }
        if (titles == null) {
            titles = new ArrayList<String>();
        }
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, titles));
    }

    /**
     * Replaces this fragment with the car-details step, which Back returns from. With a model the
     * step gets the car's ids, picture, title and description; with null it starts empty.
     */
    void addFragment(NetAuctionCarModel model) {
        PublishAuctionCar_MoreDescFragment fragment = new PublishAuctionCar_MoreDescFragment();
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("is_auction_fail", model.getIs_auction_fail());
            bundle.putString("detect_id", model.getDetect_id() + "");
            bundle.putString("auction_id", model.getAuction_id());
            bundle.putString("auction_car_id", model.getAuction_car_id());
            bundle.putString("auction_hall_id", model.getAuction_hall_id());
            bundle.putString("car_img", model.getHead_image());
            bundle.putString("title", model.getTitle());
            bundle.putString("desc", model.getCity() + "\r" + model.getLicence_year() + "/"
                    + model.getMileage() + "万公里");
            fragment.setArguments(bundle);
        }
        FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
        tx.replace(R.ViewIds.container_frag, fragment, "TWO");
        tx.addToBackStack(null);
        tx.commit();
    }
}
