/*
 * Hosts the main screen: a four-page pager driven by a bottom bar of four tabs, each made of a
 * layout, an icon and a label held in parallel arrays indexed 0 to 3. onCreate wires the views,
 * then the fragments, then starts background fetches of the friend and project lists. Their
 * results arrive in onInterfaceActionComplete and replace the matching local database tables.
 * Unread counts flow from onResume through a red-dot request, the shared RedDotSystem singleton
 * and an event of type 64 into the tab badges. For users whose role is not "2", tabs 0 and 2 open
 * a separately installed package, or offer to download and install it.
 */
package com.fenratro.activity.other;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.anxinzhaohuo.R;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.example.DBExecutor.DBExecutor;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.fenratro.adapter.HomePageFragmentAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.ProjectInfoEntity;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.fragment.FragmentLifeV2;
import com.fenratro.fragment.FragmentMe;
import com.fenratro.fragment.HomeFragment;
import com.fenratro.fragment.WorkerAcountFragment;
import com.fenratro.fragment.FenraTroFragment;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.network.GetProjectListNet;
import com.fenratro.network.GetRedDotSystemNet;
import com.fenratro.ui.BadgeView;
import com.fenratro.ui.UnScrollViewpager;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback,
		HomeFragment.HomeFragmentInterface, MessageDialog.MessageDialogClick {
	private static final String TAG = "HomeActivity";
	UnScrollViewpager viewPager;
	/**
	 * Pages in tab order; setData fills it, so index i here matches tab i in the three view arrays
	 * below.
	 */
	ArrayList<Fragment> list = new ArrayList<Fragment>();
	/**
	 * Index of the selected page and tab. It is written before the pager moves and read by
	 * updateButtonDrawable to colour labels and pick icons.
	 */
	int viewPagerCurrentPageIndex = 0;

	/**
	 * Filled by setupView; addListener, setData and updateButtonDrawable dereference these
	 * entries, so setupView must run first.
	 */
	private LinearLayout rlArray[] = new LinearLayout[4];
	private ImageView ivArray[] = new ImageView[4];
	private TextView tvArray[] = new TextView[4];

	// 再按一次退出
	private long exitTime = 0;
	MessageReceiver mMessageReceiver;
	/**
	 * One badge per tab icon, in the same 0 to 3 order; showRedSystem sets their counts.
	 */
	private BadgeView badge0, badge1, badge2, badge3;
	DBExecutor database;
	
	public static boolean BOARD_IS_SHOWED = false;
	/**
	 * Read once when the activity object is built; the other methods call Utils.getRole() again
	 * each time instead of using this field.
	 */
	private String user_role = Utils.getRole();
	PoiSearch poisearch;
	MessageDialog messagedialog;
	ThinDownloadManager thindownload;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: setupView fills the view arrays that addListener and setData
		// use, and both dialogs exist before any tab click or event can show them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		setSwipeBackEnable(false);
		// Update checks are limited to Wi-Fi and run silently.
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.silentUpdate(this);
		setupView();
		addListener();
		setData();
		httpgetfriendlist();
		httpgetprojectlist();
		initJPushAlias();
		registerMessageReceiver();
		
		initdialogProgess();
		initdialog();
	}
	
	private void initdialog() {
		// The activity is the click target, so button presses come back through
		// OnMessageDialogClick.
		messagedialog = new MessageDialog(mContext, this);
		messagedialog.setMainMessage("提示");
		messagedialog.setDetailMessage("要使用其他功能,请下载完整版!");
		messagedialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
		messagedialog.setLeft("取消");
		messagedialog.setRight("确定");
	}
	
	@Override
	public void OnMessageDialogClick(int tag, int dialog_position) {
		// Any button other than the left one starts downloading the full package; the left button
		// only closes the dialog.
		messagedialog.dismiss();
    	if(dialog_position != MessageDialog.DIALOG_LEFT){
    		download("安心记工.apk", "https://downloads.example/full_app.apk");
    	}
	}
	
	private void initPoiSearch(){
		// Must run before nearbySearch, which uses this instance.
		poisearch = PoiSearch.newInstance();
		poisearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			
			@Override
			public void onGetPoiResult(PoiResult result) {
				// A null result and a not-found result are handled the same way, by printing a
				// marker line.
				if(result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND){
					result.getAllPoi();
				}else{
					System.out.println("空");
				}
			}
			
			@Override
			public void onGetPoiDetailResult(PoiDetailResult arg0) {
				
			}
		});
	}
	
	/**
	 * Searches around the given point for the keyword, within a radius of 1000, for one zero-based
	 * result page; results reach the listener set in initPoiSearch.
	 */
	private void nearbySearch(int page,double latitude,double longitude){
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();  
		nearbySearchOption.location(new LatLng(latitude,longitude));
	    nearbySearchOption.keyword("建筑");
	    nearbySearchOption.radius(1000);
	    nearbySearchOption.pageNum(page);
	    poisearch.searchNearby(nearbySearchOption);
	}

	private void checkRedDot() {
		// Only logged-in users are queried; the answer comes back as command type 24586 in
		// onInterfaceActionComplete.
		if (Utils.isLogin()) {
			GetRedDotSystemNet net = new GetRedDotSystemNet(Utils.getRole(), this);
			CommonTools.ThreadPool(net);
		}
	}
	
	
	/*
	 * 刷新好友列表，在onCreate中调用一次
	 */
	private void httpgetfriendlist() {
		if (Utils.isLogin()) {
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("网络不可用");
			} else {
				// Role "1" is sent as "1" and any other role as "2"; the request runs on its own
				// thread and returns as command type 16386.
				if(Utils.getRole().equals("1")){
					GetFriendListNet net = new GetFriendListNet("1", this);
					Thread t = new Thread(net);
					t.start();
				}else{
					GetFriendListNet net = new GetFriendListNet("2", this);
					Thread t = new Thread(net);
					t.start();
				}
				
			}
		}
	}

	/*
	 * 刷新项目列表，在onCreate中调用一次
	 */
	private void httpgetprojectlist() {
		if (Utils.isLogin()) {
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				application.showMsg("网络不可用");
			} else {
				// Passes the fixed arguments "1000", "1" and "2"; the result returns as command
				// type 20482.
				GetProjectListNet net = new GetProjectListNet(String.valueOf(1000), String.valueOf(1), "2", this);
				Thread t = new Thread(net);
				t.start();
			}
		}
	}

	private void initJPushAlias() {
		if (Utils.isLogin()) {
			// The alias joins a fixed prefix with the stored user id, which ties pushes to the
			// logged-in account.
			String alias = "jiguang_" + SharedUtils.getInstance().readString("user_id");
			JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, mAliasCallback);
		}
	}

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// The result is not acted on: code 0, code 6002 and every other code all end with no
			// action.
			switch (code) {
			case 0:
				break;
			case 6002:
				break;
			}
		}

	};

	private void setData() {
		database = DBExecutor.getInstance(mContext);
		// The add order fixes the page for each tab: 0 first tab, 1 second, 2 third, 3 fourth.
		list.add(new WorkerAcountFragment());
		list.add(new FenraTroFragment());
		list.add(new FragmentLifeV2());
		list.add(new FragmentMe());
		tvArray[1].setText("找活");
		HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
		// A limit of 4 keeps every page's fragment alive when it is off screen, so switching tabs
		// does not rebuild them.
		viewPager.setOffscreenPageLimit(4);
		// The screen opens on page 1, not page 0.
		viewPagerCurrentPageIndex = 1;
		viewPager.setCurrentItem(viewPagerCurrentPageIndex);
		updateButtonDrawable();
	}

	private void addListener() {
		for (LinearLayout rl : rlArray) {
			rl.setOnClickListener(this);
		}
	}

	private void setupView() {
		viewPager = (UnScrollViewpager) this.findViewById(R.id.viewPager_home);
		tvArray[0] = (TextView) findViewById(R.id.tv_jigong);
		tvArray[1] = (TextView) findViewById(R.id.tv_job);
		tvArray[2] = (TextView) findViewById(R.id.tv_life);
		tvArray[3] = (TextView) findViewById(R.id.tv_me);
		rlArray[0] = (LinearLayout) findViewById(R.id.rl_jigong);
		rlArray[1] = (LinearLayout) findViewById(R.id.rl_job);
		rlArray[2] = (LinearLayout) findViewById(R.id.rl_life);
		rlArray[3] = (LinearLayout) findViewById(R.id.rl_me);
		ivArray[0] = (ImageView) findViewById(R.id.iv_jigong);
		ivArray[1] = (ImageView) findViewById(R.id.iv_job);
		ivArray[2] = (ImageView) findViewById(R.id.iv_life);
		ivArray[3] = (ImageView) findViewById(R.id.iv_me);
		badge0 = new BadgeView(this, ivArray[0]);
		badge1 = new BadgeView(this, ivArray[1]);
		badge2 = new BadgeView(this, ivArray[2]);
		badge3 = new BadgeView(this, ivArray[3]);
	}

	@Override
	public void onResume() {
		super.onResume();
		application.reFreshLocation();
		// Runs on every return to the foreground, so badge counts refresh each time the screen is
		// shown.
		checkRedDot();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		try {
			// Puts the total unread count on the launcher icon when the screen is no longer
			// visible.
			ShortcutBadger.setBadge(mContext, RedDotSystem.getInstance().getAll_Number_Count(mContext));
		} catch (ShortcutBadgeException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerMessageReceiver in onCreate; the download manager is released only if
		// a download ever created it.
		unregisterMessageReceiver();
		if (thindownload != null) {
			thindownload.release();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_jigong:
			viewPagerCurrentPageIndex = 0;
			break;
		case R.id.rl_job:
			// Opening tabs 1 and 2 clears the red dots for flags "5" and "4", the same flags
			// counted into those tabs' badges.
			RedDotSystem.getInstance().deleteRedDotbyDotFlag("5");
			viewPagerCurrentPageIndex = 1;
			break;
		case R.id.rl_life:
			RedDotSystem.getInstance().deleteRedDotbyDotFlag("4");
			viewPagerCurrentPageIndex = 2;
			break;
		case R.id.rl_me:
			viewPagerCurrentPageIndex = 3;
			break;
		}
		// Role "2" may see every tab, but tabs 1 and 2 need a login, and without one the login or
		// registration choice screen opens instead.
		if (Utils.getRole().equals("2")) {
			if (viewPagerCurrentPageIndex == 1 || viewPagerCurrentPageIndex == 2) {
				if (Utils.isLogin()) {
					viewPager.setCurrentItem(viewPagerCurrentPageIndex);
					updateButtonDrawable();
				} else {
					toActivity(ChooseActionActivity.class);
				}
			} else {
				viewPager.setCurrentItem(viewPagerCurrentPageIndex);
				updateButtonDrawable();
			}
		} else {
			// Other roles get tabs 1 and 3 in place; tabs 0 and 2 try to launch the separately
			// installed package, and if it is missing the download prompt opens.
			if(viewPagerCurrentPageIndex == 1 || viewPagerCurrentPageIndex == 3){
				viewPager.setCurrentItem(viewPagerCurrentPageIndex);
				updateButtonDrawable();
			}else{
			 // 已安装完整版则直接打开，否则提示下载
			 Intent intent= getPackageManager().getLaunchIntentForPackage("com.fenratro"); 
			 if(intent != null){
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						 | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				 startActivity(intent);
			 }else{
				 messagedialog.show();
			 }
			}
		}

	}
	
	private void download( String name ,String url){
		// The progress dialog is shown first and dismissed on every exit path: no storage, failure
		// or completion.
		dialog.show();
		// The manager is created lazily and reused for later downloads; onDestroy releases it.
		if (thindownload == null) {
			thindownload = new ThinDownloadManager();
		}
		Uri uri = Uri.parse(url);
		DownloadRequest request = new DownloadRequest(uri);
		final String target_url= createSDCardDir(name);
		// createSDCardDir returns an empty path when external storage is not mounted, so no
		// request is queued.
		if(TextUtils.isEmpty(target_url)){
			CommonTools.showShortToast(mContext, "手机内存不足");
			dialog.dismiss();
		}else{
			request.setDestinationURI(Uri.parse(target_url));
			request.setDownloadListener(new DownloadStatusListener() {
		      @Override
		        public void onProgress(int id, long totalBytes,long downloadedBytes, int progress) {
		    	  // Progress is the percentage given by the listener and drives the bar built in
		    	  // initdialogProgess.
		    	  download_progress.setProgress(progress);
		        }
		      
		      @Override
		        public void onDownloadFailed(int id, int errorCode,String errorMessage) {
		    	  application.showMsg("下载失败");
		    	  dialog.dismiss();
		        }
		      
		      @Override
		        public void onDownloadComplete(int id) {
		    	  dialog.dismiss();
		          try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Opens the downloaded file with the package-archive type, which asks the
						// system installer to install it.
						intent.setDataAndType(Uri.fromFile(new File(target_url)), "application/vnd.android.package-archive");
						mContext.startActivity(intent);
					} catch (Exception e) {
						application.showMsg("安装失败");
					}
		        }
		    });
		thindownload.add(request);
		}
	}
	
	/**
	 * Returns the full path of the named file in a fixed folder under external storage, creating
	 * the folder and an empty file when missing; for example, a name of "a.apk" gives the storage
	 * root, then that folder, then "a.apk". Returns "" when storage is not mounted.
	 */
	public  String createSDCardDir(String name) {
		String urlPath = "";
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String path = sdcardDir.getPath() + "/安心记工";
			File path1 = new File(path);
			if (!path1.exists()) {
				path1.mkdirs();
			}
			
			File file = new File(path1.getPath() + File.separator + name);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
				}
			}
			urlPath =file.getPath();
		}
		return urlPath;
	}
	
	/**
	 * Non-cancellable progress dialog for the download, built by initdialogProgess;
	 * download_progress is the bar inside it.
	 */
	private Dialog dialog;
	ProgressBar download_progress;
	private void initdialogProgess() {
		dialog = new Dialog(mContext, R.style.dialog);
		View viewType = LayoutInflater.from(mContext).inflate(R.layout.dialog_waiting, null);
		// Neither Back nor a touch outside closes it, so it stays up until the download listener
		// dismisses it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(viewType);
		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		TextView tv_message = (TextView) dialog.findViewById(R.id.message);
		TextView tv_phone = (TextView)dialog.findViewById(R.id.tv_phone);
		tv_phone.setText("请等待");
		tv_title.setText("提示");
		tv_message.setText("正在下载完整版安心记工APP");
		download_progress = (ProgressBar)dialog.findViewById(R.id.time_progress);

		DialogUtils.dialogSet(dialog, mContext, Gravity.CENTER, 0.8, 1.0, true, false, false);
	}
	
	@SuppressLint("NewApi") 
	private void updateButtonDrawable() {
		// The label of the selected tab turns blue and all others black.
		for (int i = 0; i < tvArray.length; i++) {
			if (i == viewPagerCurrentPageIndex) {
				tvArray[i].setTextColor(getResources().getColor(R.color.blue));
			} else {
				tvArray[i].setTextColor(Color.BLACK);
			}
		}
		// Each branch highlights one tab's icon. The second icon set depends on role: "1" uses the
		// job images and any other role the leader images.
		if (viewPagerCurrentPageIndex == 0) {
			if (Utils.getRole().equals("1")) {
				selectTv(R.drawable.btn_count_selected, R.drawable.btn_job_default, R.drawable.btn_home_default,
						R.drawable.btn_me_default);
			} else {
				selectTv(R.drawable.btn_count_selected, R.drawable.btn_leader_default, R.drawable.btn_home_default,
						R.drawable.btn_me_default);
			}
		} else if (1 == viewPagerCurrentPageIndex) {
			if (Utils.getRole().equals("1")) {
				selectTv(R.drawable.btn_count_default, R.drawable.btn_job_selected, R.drawable.btn_home_default,
						R.drawable.btn_me_default);
			} else {
				selectTv(R.drawable.btn_count_default, R.drawable.btn_leader_selected, R.drawable.btn_home_default,
						R.drawable.btn_me_default);
			}
		} else if (2 == viewPagerCurrentPageIndex) {
			if (Utils.getRole().equals("1")) {
				selectTv(R.drawable.btn_count_default, R.drawable.btn_job_default, R.drawable.btn_home_selected,
						R.drawable.btn_me_default);
			} else {
				selectTv(R.drawable.btn_count_default, R.drawable.btn_leader_default, R.drawable.btn_home_selected,
						R.drawable.btn_me_default);
			}
		} else if (3 == viewPagerCurrentPageIndex) {
			if (Utils.getRole().equals("1")) {
				selectTv(R.drawable.btn_count_default, R.drawable.btn_job_default, R.drawable.btn_home_default,
						R.drawable.btn_me_selected);
			} else {
				selectTv(R.drawable.btn_count_default, R.drawable.btn_leader_default, R.drawable.btn_home_default,
						R.drawable.btn_me_selected);
			}
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// Logs an analytics event carrying the selected tab's label text.
		map.put("点击位置", tvArray[viewPagerCurrentPageIndex].getText().toString());
		MobclickAgent.onEvent(mContext, "主页面TAG点击", map);
	}

	@SuppressLint("NewApi") 
	private void selectTv(int jigong, int job, int life, int me) {
		// Sets all four icons in tab order, so each call defines the full bar state.
		ivArray[0].setImageDrawable(getResources().getDrawable(jigong));
		ivArray[1].setImageDrawable(getResources().getDrawable(job));
		ivArray[2].setImageDrawable(getResources().getDrawable(life));
		ivArray[3].setImageDrawable(getResources().getDrawable(me));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// Back exits only if pressed within 2000 ms of the previous hint. For example, with
			// exitTime at 10000, a press at 11500 gives 1500 and exits, while one at 12500 gives
			// 2500, shows the hint again and sets exitTime to 12500.
			if ((currentTime - exitTime) >= 2 * 1000) {
				CommonTools.showShortToast(this, "再按一次返回键退出找活");
				exitTime = currentTime;
			} else {
				finishActivity();
				application.AppExit(mContext);
			}
			// Back is always consumed here, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onEvent(EventBusMessageEntity entity) {
		super.onEvent(entity);
		// Type 64 is posted after red-dot data is stored and redraws the badges; type 65 fetches
		// the counts again; type 66 shows the download prompt.
		if (entity.getType() == 64) {
			showRedSystem();
		}else if(entity.getType() == 65){
			checkRedDot();
		}else if(entity.getType() == 66){
			messagedialog.show();
		}

	}
	
	/*
	 * TAG上面的各个模块红点儿显示逻辑
	 */
	private void showRedSystem() {
		int count_1 = RedDotSystem.getInstance().getDot_flag_Count("1");
		int count_2 = RedDotSystem.getInstance().getDot_flag_Count("2");
		int count_3 = RedDotSystem.getInstance().getDot_flag_Count("3");
		// Only positive flag counts are added up. For example, counts 2, -1 and 3 give 2 + 0 + 3 =
		// 5. When none is positive, the raw sum is passed instead.
		if (count_1 > 0 || count_2 > 0 || count_3 > 0) {
			badge0.ShowBadge((count_1 > 0 ? count_1 : 0) + (count_2 > 0 ? count_2 : 0)
					+ (count_3 > 0 ? count_3 : 0));
		} else {
			badge0.ShowBadge(count_1 + count_2 + count_3);
		}
		int count_5 = RedDotSystem.getInstance().getDot_flag_Count("5");
		// Tab 1's badge shows flag "5" alone, the flag cleared when that tab is tapped.
		badge1.ShowBadge(count_5);
		int count_4 = RedDotSystem.getInstance().getDot_flag_Count("4");
		int count_8 = RedDotSystem.getInstance().getDot_flag_Count("8");
		int count_9 = RedDotSystem.getInstance().getDot_flag_Count("9");
		int count_10 = RedDotSystem.getInstance().getDot_flag_Count("10");
		int count_11 = RedDotSystem.getInstance().getDot_flag_Count("11");
		int count_12 = RedDotSystem.getInstance().getDot_flag_Count("12");
		// Tab 2 combines flag "4" with flags "8" to "12", adding only positive counts, as for tab
		// 0.
		if (count_4 > 0 || count_8 > 0 || count_9 > 0 || count_10 > 0 || count_11 > 0 || count_12 > 0) {
			badge2.ShowBadge((count_4 > 0 ? count_4 : 0)+(count_8 > 0 ? count_8 : 0)+(count_9 > 0 ? count_9 : 0)+(count_10 > 0 ? count_10 : 0)+(count_11 > 0 ? count_11 : 0)+(count_12 > 0 ? count_12 : 0));
		} else {
			badge2.ShowBadge(count_4 + count_8+ count_9+ count_10+ count_11+ count_12);
		}
		int count_13 = RedDotSystem.getInstance().getDot_flag_Count("13");
		// Tab 3 combines flag "13" with the unread system-message count, using the same
		// positive-only rule.
		int count_system = RedDotSystem.getInstance().getSystem_Msg_Unread(mContext);
		if (count_13 > 0 || count_system > 0) {
			badge3.ShowBadge((count_13 > 0 ? count_13 : 0)+(count_system > 0 ? count_system : 0));
		} else {
			badge3.ShowBadge(count_13 + count_system);
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		if (cmdType == 16386) {
			GetFriendListNet net = (GetFriendListNet) object;
			// Status "0" replaces the whole table: all old rows are deleted, then the fresh list
			// is inserted. Any other status shows the server message and leaves the table as it
			// was.
			if (net.getStatus().equals("0")) {
				database.deleteAll(FriendInfoTemp.class);
				database.insertAll(net.getFriendList());
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 20482) {
			GetProjectListNet net = (GetProjectListNet) object;
			if (net.getStatus().equals("0")) {
				database.deleteAll(ProjectInfoEntity.class);
				database.insertAll(net.getList());
			} else {
				application.showMsg(net.getMsg());
			}
		} else if (cmdType == 24586) {
			GetRedDotSystemNet net = (GetRedDotSystemNet) object;
			if (net.getStatus().equals("0")) {
				List<RedDotSystemEntity> lists = net.getRedDotSystemEntity();
				// Stores the counts in the shared singleton, then posts type 64 so onEvent redraws
				// the badges from it. A non-"0" status is dropped silently.
				RedDotSystem.getInstance().setRedDotSystemEntityList(lists);
				EventBusMessageEntity entity = new EventBusMessageEntity();
				entity.setType(64);
				EventBus.getDefault().post(entity);
			}
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		
	}

	@Override
	public void showViewPager(int position) {
		// Called from HomeFragment. The index is updated and the icons are redrawn even when no
		// login sends the user to ChooseActionActivity instead of pages 1 or 2.
		viewPagerCurrentPageIndex = position;
		if (viewPagerCurrentPageIndex == 1 || viewPagerCurrentPageIndex == 2) {
			if (Utils.isLogin()) {
				viewPager.setCurrentItem(viewPagerCurrentPageIndex);
			} else {
				toActivity(ChooseActionActivity.class);
			}
		} else {
			viewPager.setCurrentItem(viewPagerCurrentPageIndex);
		}
		updateButtonDrawable();
	}

	/********************************注册推送广播*********************************************/
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Listens only for this action name; unregisterMessageReceiver in onDestroy removes it.
		filter.addAction("ACTION_INTENT_RECEIVER");
		registerReceiver(mMessageReceiver, filter);
	}

	public void unregisterMessageReceiver() {
		unregisterReceiver(mMessageReceiver);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_INTENT_RECEIVER")) {
			}
		}
	}

}
