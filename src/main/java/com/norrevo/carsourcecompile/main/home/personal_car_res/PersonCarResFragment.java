/*
 * Shows a pull-to-refresh list of personal car listings fetched from /car/v1/personal/list, using
 * the map mParams as the query. Pulling down clears the rows and empties the paging keys trhd and
 * ex_ids. Pulling up derives those keys from the rows already shown. Both then call requestList,
 * whose success callback fills the adapter and toggles the empty-result hint. findView must run
 * before setEvent and init, since both dereference the list view it assigns. Tapping a row marks
 * it read and opens the detail screen with its car_id.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.PersonCarResAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.NetListModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarResModel;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;
import java.util.List;

public class PersonCarResFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,AdapterView.OnItemClickListener {

    private PullToRefreshListView mRefreshListView;
    private PersonCarResAdapter mAdapter;
    private HashMap<String,Object> mParams;
    /**
     * Starts true, so the first request shows the loading dialog; both refresh callbacks set it to
     * false and nothing here sets it back.
     */
    private boolean isShowLoadDialog=true;
    private FontTextView mWUCheTxt;

    @Override
    public void findView() {
        mRefreshListView = (PullToRefreshListView) findView(R.ViewIds.person_car_res_list);
        mWUCheTxt = findFontTextView(R.ViewIds.person_wu_che);
        // BOTH enables pulling in both directions, which routes to onPullDownToRefresh and
        // onPullUpToRefresh.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setEvent() {
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
    }

    @Override
    public void init() {
        // Keeps a map already handed in through setParams and creates an empty one only when none
        // exists.
        if(mParams==null){
            mParams = new HashMap<String, Object>();
        }
        Log.e("sj","person init params :"+mParams.toString());
        mAdapter = new PersonCarResAdapter(getActivity(), R.layout.person_car_res_item);
        mRefreshListView.setAdapter(mAdapter);
        Log.e("sj","mRefreshListView  init:"+mRefreshListView.toString());
        SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
    }

    @Override
    public Object postView() {
        return R.layout.person_car_re_fragment_layout;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isShowLoadDialog = false;
        // The rows are cleared before the request, so the list stays empty while the fresh result
        // loads.
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        // Empty values overwrite any paging keys left by an earlier pull-up, so this request
        // carries no position taken from the old rows.
        mParams.put("trhd", "");
        mParams.put("ex_ids","");
        requestList();
    }



    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isShowLoadDialog=false;
        List<PersonCarResModel> items = mAdapter.getItems();
        // Paging needs a last row; with an empty list nothing is requested and the refresh
        // indicator is closed at once.
        if(items.size()>=1){
            // The last row's trhd becomes the paging key, and ex_ids collects values from every
            // row sharing that trhd (see getEx_ids).
            PersonCarNetModel last = (PersonCarNetModel) items.get(items.size() - 1).getBindModel();
            String trhd = last.getTrhd();
            String ex_ids = getEx_ids(items);
            mParams.put("trhd", trhd);
            mParams.put("ex_ids", ex_ids);
            requestList();
        } else {
            mRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("sj","position:"+position);
        // Click positions run one ahead of adapter indexes, so position 1 maps to the first item.
        PersonCarResModel model = (PersonCarResModel) mAdapter.getItem(position-1);
        PersonCarNetModel bindModel = (PersonCarNetModel) model.getBindModel();
        String car_id = bindModel.getCar_id();
        // Setting is_read to "1" and then notifying makes PersonCarResAdapter redraw this row in
        // the grey read colours.
        bindModel.setIs_read("1");
        mAdapter.notifyDataSetChanged();
        Intent intent=new Intent(getActivity(), PersonCarDetailActivity.class);
        intent.putExtra("car_id",car_id);
        startActivity(intent);
    }
    /**
     * Replaces the whole query map, so any trhd and ex_ids it lacks are gone until the next
     * refresh writes them. Before the fragment is attached, getActivity is null and only the map
     * is stored, which init then keeps.
     */
    public void setParams(HashMap<String, Object> params) {
        Log.e("sj", "person setParams。。。。");
        mParams = params;
        if(getActivity()!=null){
            // Scrolls back to the first row and hides the empty hint, so results for the new
            // parameters start from the top.
            mRefreshListView.getRefreshableView().setSelection(0);
            SimulationGestureUtil.simulationGesture(mRefreshListView,getActivity());
            mWUCheTxt.setVisibility(View.GONE);
        }
    }

    public void requestList()  {
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/car/v1/personal/list",mParams),
                new CarSourceCompileListener<NetListModel>(getActivity()) {
                    @Override
                    public void success(NetListModel listModel) {
                        // Both success and failure close the refresh indicator, and failure leaves
                        // the current rows untouched.
                        mRefreshListView.onRefreshComplete();
                        mAdapter.setItems(TransformEntityUtil.transformPersonEntity(listModel.getCars()));
                        // The empty-result hint is only ever shown here; a non-empty result or setParams hides it again.
                        if(mAdapter.getItems().size()<1){
                            mWUCheTxt.setVisibility(View.VISIBLE);
                        } else {
                            mWUCheTxt.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(String err_no) {
                        mRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void error(String message) {
                        // Errors are handled the same as failures, passing the message where
                        // failure takes an err_no.
                        failure(message);
                    }

                    @Override
                    public boolean isDialogShow() {
                        return isShowLoadDialog;
                    }
                });

    }
    /**
     * Joins the ex_ids of every row whose trhd equals the last row's trhd, separated by commas,
     * then drops the trailing comma. Rows with trhd a, b, b and ex_ids 1, 2, 3 give "2,3". A null
     * or empty list gives an empty string.
     */
    private String getEx_ids(List<PersonCarResModel> models){
        StringBuffer ex_ids=new StringBuffer();
        if(null!=models&&models.size()>0){
            PersonCarNetModel last = (PersonCarNetModel) models.get(models.size() - 1).getBindModel();
            String last_trhd = last.getTrhd();
            for(int i=0;i<models.size();i++){
                PersonCarNetModel bindModel = (PersonCarNetModel) models.get(i).getBindModel();
                String trhd = bindModel.getTrhd();
                if(last_trhd.equals(trhd)){
                    ex_ids.append(bindModel.getEx_ids()+",");
                }
            }
            if(ex_ids.length()>0){
                ex_ids.delete(ex_ids.length()-1,ex_ids.length());
            }
        }
        return ex_ids.toString();
    }


}
