/*
 * Hosts a row of tabs over a ViewPager of FragmentItem pages, one per title in the EntityType
 * passed in the intent, with a cursor image that slides under the chosen tab. When the intent asks
 * for a city spinner, the tabs and pages are built only after the city list downloads. The
 * selected city code is then pushed into whichever fragment is current, and that fragment reloads
 * when its city changed. currIndex, selectedCity and pagerAdapter are shared by the page listener,
 * the tab click listeners and the spinner listener.
 */
package com.quataren.henanweather;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.EntityCity;
import com.quataren.henanweather.Bean.EntityGeneralInfo;
import com.quataren.henanweather.Bean.EntityType;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityGeneral extends FragmentActivity
{


    /**
     * Read by onPageSelected as the animation's start tab before being overwritten, and also set
     * by tab clicks.
     */
    private int currIndex = 0;// 当前页卡编号

    /**
     * home的移动像素
     */
    private int offset = 0;

    /**
     * 页卡标题
     */
    private List<EntityGeneralInfo> titles;
    /**
     * fragment content
     */
    private ArrayList<FragmentItem> fragmentList;

    private ViewPager mPager;// 页卡内容

    /**
     * home的占位符
     */
    private ImageView image;
    /**
     * 标题栏容器
     */
    private LinearLayout llTitleContainer;
    /**
     * HOME 宽度
     */
    private int bmpW;

    Button btnBack;
    TextView tvTitle;
    String title;
    EntityType entityType;
    boolean isShowCitySpinner;

    //city spinner
    Spinner spCitySelector;
    ArrayList<EntityCity> citys;
    /**
     * model 数据适配器
     */
    BaseCommonAdapter<EntityCity> cityAdapter;
    /**
     * 当前选中的城市
     */
    String selectedCity;
    LinearLayout LLCitySelector;


    MyFragmentPagerAdapter pagerAdapter;


    /**
     * The three extras are read back under the same keys in initParam.
     */
    public static Intent createIntent(Context context, String title, EntityType entityType, boolean isShowCitySpinner) {
        Intent intent = new Intent(context, ActivityGeneral.class);
        intent.putExtra("Title", title);
        intent.putExtra("EntityType", entityType);
        intent.putExtra("isShowCitySpinner", isShowCitySpinner);
        return intent;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_vp_main);

        // Must run first: InitImage divides by titles.size(), and the tabs are built from titles.
        initParam();
        tvTitle = (TextView) findViewById(R.id.title_textview);
        tvTitle.setText(title);

        btnBack = (Button) findViewById(R.id.title_back_button1);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        InitImage();
        initSpinner();
	}

    private void initParam() {
        Intent intent = getIntent();
        if(intent != null) {
            title = intent.getStringExtra("Title");
            entityType = (EntityType) intent.getSerializableExtra("EntityType");
            isShowCitySpinner = intent.getBooleanExtra("isShowCitySpinner", false);
            titles = entityType.getTitles();
        }
    }

    public void InitImage()
    {
        image = (ImageView) findViewById(R.id.cursor);
        // The drawable is decoded only to measure its natural width, which is the cursor width.
        bmpW = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_divider).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Worked example: screen 1080 px, 3 titles, cursor 60 px gives (360 - 60) / 2 = 150,
        // centring the cursor in the first tab. An empty titles list makes this divide by zero.
        offset = (screenW / titles.size() - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        image.setImageMatrix(matrix);// 设置动画初始位置
    }

	private void initSpinner() {
        // Without the spinner, tabs and pages are built at once; with it, they are built in
        // getCityDatas' success callback.
        if (!isShowCitySpinner) {
            //hide city spinner
            findViewById(R.id.ll_city_select).setVisibility(View.GONE);
            findViewById(R.id.v_spinner_divider).setVisibility(View.GONE);
            initTitles(titles);
            InitViewPager();
        } else {
            spCitySelector = (Spinner) findViewById(R.id.sp_city);
            if (citys == null) {
                citys = new ArrayList<>();
            }
            // The adapter is bound to the same list instance that getCityDatas later clears and
            // refills, so notifyDataSetChanged is enough to show the cities.
            cityAdapter = new BaseCommonAdapter<EntityCity>(this, citys, R.layout.item_city_spinner) {
                @Override
                public void convert(BaseViewHolder holder, EntityCity item) {
                    holder.setText(R.id.tv_value, item.getName());
                }
            };

            spCitySelector.setAdapter(cityAdapter);
            spCitySelector.setOnItemSelectedListener(onItemSelectedListener);
            //connect server to get citys
            getCityDatas();
        }

    }

    private void getCityDatas() {
        // If the download fails, only a toast is shown, and in spinner mode no tabs or pages are
        // built.
        String url = UrlManager.SERVER + "/hnny/resources/citys.json";
        new TaskGetCitys(url, this, new TaskResultListener<List<EntityCity>>() {
            @Override
            public void onSuccess(List<EntityCity> result) {
                if (citys == null) citys = new ArrayList<>();
                // Clearing and refilling keeps the list object the spinner adapter already holds.
                citys.clear();
                citys.addAll(result);
                if (cityAdapter != null) {
                    cityAdapter.notifyDataSetChanged();
                }
                initTitles(titles);
                InitViewPager();
            }

            @Override
            public void onFailed(Exception e) {
                Toast.makeText(ActivityGeneral.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    private void initTitles(List<EntityGeneralInfo> entityGeneralInfos) {
        llTitleContainer = (LinearLayout) findViewById(R.id.ll_titleContainer);
        // Tabs and fragments are appended in title order, so index i means the same title in the
        // tab row, fragmentList and the pager.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        for (int i = 0; i < entityGeneralInfos.size(); i++) {
            EntityGeneralInfo entityGeneralInfo = entityGeneralInfos.get(i);
            TextView tvTitle = new TextView(this);
            tvTitle.setText(entityGeneralInfo.getTitle());
            tvTitle.setTag(entityGeneralInfo.getId());
            tvTitle.setGravity(Gravity.CENTER);
            // Each listener captures its tab index i, which is the pager position it jumps to.
            tvTitle.setOnClickListener(new TitleClickListener(i));
            // Zero width with weight 1 splits the row evenly, matching the screenW / titles.size()
            // step used for the cursor.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.gravity= Gravity.CENTER;
            tvTitle.setLayoutParams(params);

            llTitleContainer.addView(tvTitle);

			/**
			 * 创建字页面
			 */
            FragmentItem fragment = FragmentItem.newInstance(entityGeneralInfo.getId(), selectedCity);
            // Each fragment is created with the title id and whatever city code is selected at
            // that moment, null until the spinner reports a choice.
            fragmentList.add(fragment);
        }
    }


    public void InitViewPager()
    {
        mPager = (ViewPager) findViewById(R.id.viewpager);

        // 设置缓存页面
        mPager.setOffscreenPageLimit(5);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList);
        mPager.setAdapter(pagerAdapter);

        mPager.setCurrentItem(0);
        // The listener is attached only after position 0 is set, so this first selection does not
        // run onPageSelected.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        /**
         * Step between adjacent tab centres: two margins plus the cursor width, e.g. 150 * 2 + 60
         * = 360 px. It is computed when the listener is constructed in InitViewPager, after
         * InitImage has set offset and bmpW.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
        {

		}

        @Override
		public void onPageSelected(int position)
        {

            // Moving from tab 0 to tab 2 with a step of 360 slides the cursor from 0 to 720 px.
            // The start reads currIndex before the next line updates it, so this order matters.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            image.startAnimation(animation);
            int i = currIndex + 1;

            // The current page's fragment is given the selected city and reloads only when
            // isNewCity reports a change.
            FragmentItem currentFragment = (FragmentItem) pagerAdapter.getItem(currIndex);
            currentFragment.setCityId(selectedCity);
            if(currentFragment.isNewCity()) {
                currentFragment.getDate(false);
            }
		}

        @Override
		public void onPageScrollStateChanged(int arg0)
        {

		}

	}

    /**
     * 头标点击监听
     */
    public class TitleClickListener implements View.OnClickListener
    {
        private int index = 0;

		public TitleClickListener(int i)
        {
			index = i;
		}

        @Override
		public void onClick(View v)
        {
			// When the page actually changes, setCurrentItem fires onPageSelected, which moves the
			// cursor. The lines below repeat the city check and also cover a click on the tab
			// already shown.
			mPager.setCurrentItem(index);
            currIndex = index;
            FragmentItem currentFragment = (FragmentItem) pagerAdapter.getItem(currIndex);
            currentFragment.setCityId(selectedCity);
            if(currentFragment.isNewCity()) {
                currentFragment.getDate(false);
            }
		}
	}


    /**
     * As a field initialiser this is built when the activity is constructed, so it already exists
     * when initSpinner registers it.
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.sp_city:
                    // The spinner position indexes the adapter's city list; the city's code, not
                    // its name, is what fragments receive.
                    selectedCity = cityAdapter.getItem(position).getCode();
                    FragmentItem currentFragment = (FragmentItem) pagerAdapter.getItem(currIndex);
                    currentFragment.setCityId(selectedCity);
                    // A fragment still in its first initialisation is not asked to reload from
                    // here.
                    if (currentFragment.isNewCity() && !currentFragment.isFirstInit) {
                        currentFragment.getDate(false);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

}
