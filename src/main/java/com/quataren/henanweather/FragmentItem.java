/*
 * Shows a paged list of product titles for one title ID and an optional city ID, loading pages
 * from the server as the user scrolls. onCreateView reads the IDs from the arguments, binds the
 * list to the shared infos list and marks the view prepared. lazyLoad then fetches the first page
 * only when the fragment is prepared, visible and not yet loaded, so whichever of onCreateView or
 * setUserVisibleHint runs last starts the fetch. getDate builds the query URL and runs
 * TaskGetLinks; its callback replaces or appends items, decides whether more pages exist and stops
 * the list indicators. Tapping a row opens that product in WebActivity.
 */
package com.quataren.henanweather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.quataren.henanweather.Bean.EntityDetailInfo;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.xListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentItem extends Fragment implements XListView.IXListViewListener {
	private static final String TAG = "TestFragment";
	/**
	 * Argument keys under which newInstance stores the two IDs and onCreateView reads them back.
	 */
	static String extra_titleID = "titleId";
	static String extra_cityID = "cityId";
	private String titleId;
	private String cityId;
	private String defaultHello = "";
	XListView lvContent;// 资讯的内容
	private BaseAdapter titleAdapter;
	private ArrayList<EntityDetailInfo> infos;
	/**
	 * currentPage is the 1-based pageNo sent to the server; pageCount is both the requested
	 * pageSize and the threshold for deciding whether more pages remain.
	 */
	int currentPage = 1;
	int pageCount = 10;
	int resultPageCount;
	boolean hasMore = true;

    /**
     * Set once the view and adapter exist; lazyLoad checks it so getDate never touches a null
     * lvContent or titleAdapter.
     */
    private boolean isPrepared;
    /**是否已被加载过一次，第二次就不再去请求数据了*/
    private boolean hasLoadedOnce;
    
    String oldCity;
    /**标识是否是新加入的*/
    boolean isFirstInit = true;
    /**
     * Set by setCityId and readable or resettable through the synchronized accessors; nothing here
     * reloads on its own when it changes.
     */
    boolean isNewCity;
    
	/**
	 * Passes the IDs through the arguments bundle rather than fields, so they are still there when
	 * the framework recreates the fragment.
	 */
	static FragmentItem newInstance(String titleId, String cityId) {
		FragmentItem newFragment = new FragmentItem();
		Bundle bundle = new Bundle();
		bundle.putString(extra_titleID, titleId);
		bundle.putString(extra_cityID, cityId);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "TestFragment-----onCreateView" + this.titleId + "   fragmentid:" + this.toString());
		Bundle args = getArguments();
		// Without arguments both IDs become the empty string, so getDate takes the no-city branch.
		this.titleId = args != null ? args.getString(extra_titleID)
				: defaultHello;
		this.cityId = args != null ? args.getString(extra_cityID) : defaultHello;
		View view =  inflater.inflate(R.layout.guide_2, container, false);
		lvContent = (XListView) view.findViewById(R.id.lv_content);
		

        // 控件的相关设置，如不需要，则可删除
        lvContent.setPullLoadEnable(true);
        lvContent.setPullRefreshEnable(false);
        lvContent.setXListViewListener(this);
		// The list is reused when the view is recreated, so items already loaded stay in the
		// adapter.
		if(infos==null){
			infos = new ArrayList<EntityDetailInfo>();
		}
		lvContent.setAdapter(titleAdapter = new BaseCommonAdapter<EntityDetailInfo>(
				getActivity(), infos,
				R.layout.item_meteorological_knowledge_title) {
			@Override
			public void convert(BaseViewHolder holder, EntityDetailInfo item) {
				String title = item.getProductTitle();
				String content = item.getProductSummary();
				holder.setText(R.id.tv_title, title);
			}
		});
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The list position is reduced by one before indexing the adapter, so tapping
				// position 1 opens the first item in infos.
				String title =  ((EntityDetailInfo)titleAdapter.getItem(position - 1)).getProductTitle();
				String productId =  ((EntityDetailInfo)titleAdapter.getItem(position - 1)).getProductID();
				String url = UrlManager.SERVER + "/hnny/showWord.jsp?productId="+productId;
				startActivity(WebActivity.createIntent(getActivity(), title, url));
			}
		});
		isPrepared = true;
		lazyLoad();
		return view;
	}
	
	public void getDate(final boolean isLoadMore) {
		if(infos==null){
			infos = new ArrayList<EntityDetailInfo>();
		}
		if(!isLoadMore) currentPage = 1;// 重新加载从第一页开始
		String url = UrlManager.SERVER + "/hnny/QueryData_queryResult?method=queryProduct&productId=";
		// With titleId "A" on page 1, an empty cityId gives productId=A&pageNo=1&pageSize=10,
		// while cityId "C" gives productId=A_C[_]&pageNo=1&pageSize=10.
		if(TextUtils.isEmpty(cityId)){
			url+=titleId+"&pageNo="+currentPage+"&pageSize="+pageCount;
		}else{
			url+=titleId+"_"+cityId+"[_]"+"&pageNo="+currentPage+"&pageSize="+pageCount;
		}
		Log.i("xxx", url);
		new TaskGetLinks(url, getActivity(),new TaskResultListener<List<EntityDetailInfo>>() {
			@Override
			public void onSuccess(List<EntityDetailInfo> t) {
				Log.i("xxx", t.size()+"");
				// A short page, e.g. 7 items against pageCount 10, turns hasMore off and disables
				// load-more; exactly 10 keeps it on, so the list ends only after a request returns
				// fewer than 10.
				resultPageCount = t.size();
				// 根据服务器返回的数量判断还有没有更多的内容
				if (resultPageCount < pageCount) {
					hasMore = false;
					lvContent.setPullLoadEnable(false);
				} else {
					hasMore = true;
					lvContent.setPullLoadEnable(true);
				}
				// A fresh load replaces the list; a load-more appends to it.
				if(!isLoadMore){
					infos.clear();
				}
				infos.addAll(t);
				titleAdapter.notifyDataSetChanged();
				// Set only on success, so after a failure the next visibility change tries the
				// first page again.
				hasLoadedOnce = true;
                onLoad();
			}
			@Override
			public void onFailed(Exception e) {
				// The fragment may already be detached when the task finishes, so the toast is
				// skipped without an activity.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
                onLoad();
			}
            
        }).execute();
       
	}
	
	// 核心代码，实现判断隐藏/显示
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change updates isVisible before calling the hooks, because lazyLoad
        // reads it.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

   protected boolean isVisible;

    /**
     * Fragment隐藏时调用
     */
    protected void onInvisible() {

    }

    /**
     * Fragment当前状态为可见
     */
    protected void onVisible() {
        lazyLoad();
    }

    /***********
     * 此方法可改成 抽象方法，由子类实现
     */
    protected void lazyLoad() {
    	Log.d(TAG, "TestFragment-----getDate" + 
    	"isPrepared:"+this.isPrepared+"     isVisible:"+this.isVisible+"    hasLoadedOnce:"+this.hasLoadedOnce);
		
    	// All three conditions are required; for example, a visible fragment whose view is not
    	// built yet waits for onCreateView to call lazyLoad.
    	if (isPrepared && isVisible  && !hasLoadedOnce) {
    		Log.d(TAG, "TestFragment-----lazyLoad"+titleId);
            getDate(false);
            this.isFirstInit  = false;
        }
    }

	public synchronized String getCityId() {
		return cityId;
	}

	/**
	 * isNewCity is true unless the old and new IDs are both non-null and equal; null to "X" gives
	 * true, "X" to "X" gives false.
	 */
	public synchronized void setCityId(String cityId) {
		oldCity = this.cityId;
		this.cityId = cityId;
		if(this.cityId!=null&&oldCity!=null){
			if(oldCity.equals(this.cityId)){
				this.isNewCity  = false;
			}else{
				this.isNewCity  = true;
			}
		}else{
			this.isNewCity  = true;
		}
	}
	
	public synchronized boolean isNewCity() {
		return isNewCity;
	}

	public synchronized void setNewCity(boolean isNewCity) {
		this.isNewCity = isNewCity;
	}

	public synchronized boolean isFirstInit() {
		return isFirstInit;
	}

	public synchronized void setFirstInit(boolean isFirstInit) {
		this.isFirstInit = isFirstInit;
	}

	@Override
	public void onRefresh() {
		// Starts again from page 1 and replaces the current items.
		currentPage = 1;
		hasMore = true;
		getDate(false);
	}

	@Override
	public void onLoadMore() {
		// The page number advances before the request; once hasMore is off, only a toast is shown.
		if (hasMore) {
			currentPage++;
			getDate(true);
		} else {
			Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Called after both success and failure so the list's refresh and load-more indicators always
	 * stop.
	 */
	private void onLoad() {
		lvContent.stopRefresh();
		lvContent.stopLoadMore();
	}
}
