package com.belretra.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.belretra.R;
import com.belretra.application.SysApplication;
import com.belretra.beans.HomeAboutInfoBean;
import com.belretra.user.UserService;
import com.belretra.util.ComputeUtil;
import com.belretra.util.ToastUtils;
import com.belretra.util.VolleySingleton;
import com.belretra.view.FocusGallery;
import com.belretra.view.SmartImageView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class HomeFragment extends BaseFragment {
    public static final int BONUSREQ = 0;
    public static final int HAS_ACTIVITY = 1;
    public static final int IS_HX_USER = 2;
    private View homeView;
    private LinearLayout pointLayout;
    private FocusGallery showGallery;
    private ShowGalleryAdapter mShowGalleryAdapter;
    private ImageView msgImgBtn;
    private RelativeLayout uniformOrderAdd, uniformOrderUnify, uniformSee;
    private RelativeLayout enterpriseCulture, enterpriseHonor;
    private TextView msgUnReadTv;
    private Map<Integer, String> urls;
    private Map<String, Boolean> isUpdate;
    // large start position so the endless banner can be scrolled both ways
    private int sign = 362880;
    private ArrayList<String> mImageUrls;
    private ScaleAnimation animDown, animUp;
    private ScaleAnimation animPoint1, animPoint2;

    private HomeAboutInfoBean mUrlResponse;

    private SharedPreferences mGallerySp;
    private final String ISSHOWED = "isShowed";
    private final String SIZE = "size";
    private final String URL = "url";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        noNeedLogin = true;
        initLocalDatas();
        initAnims();
    }

    // On the first launch this stores one placeholder slot and sets ISSHOWED. Later launches
    // restore the saved URLs from the keys "url0", "url1" and so on. A missing key reads as
    // "default" and shows the placeholder. Restored slots are marked unchanged.
    private void initLocalDatas() {
        mGallerySp = context.getSharedPreferences("school_uniform", Context.MODE_PRIVATE);
        mShowGalleryAdapter = new ShowGalleryAdapter();
        if (urls == null) {
            urls = new HashMap<Integer, String>();
        }
        if (isUpdate == null) {
            isUpdate = new HashMap<String, Boolean>();
        }
        if (mGallerySp.getBoolean(ISSHOWED, false)) {
            int lasturlsize = mGallerySp.getInt(SIZE, 0);
            for (int i = 0; i < lasturlsize; i++) {
                urls.put(i, mGallerySp.getString(URL + i, "default"));
                isUpdate.put(String.valueOf(i), false);
            }
            // A saved size of 0 still yields one placeholder slot.
            if (urls == null || urls.size() == 0) {
                if (lasturlsize == 0) {
                    urls = setDefaultUrl(1);
                } else {
                    urls = setDefaultUrl(lasturlsize);
                }
            }
        } else {
            urls = setDefaultUrl(1);
            mGallerySp.edit().putBoolean(ISSHOWED, true).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.home_fragment, null);
        findView();
        setClickEvent();
        return homeView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Draws the dots from the cached slots first, then fetches the current banner list off the
    // main thread.
    private void initGalleryData() {
        setPointLayout(urls.size());

        new Thread() {
            public void run() {
                mUrlResponse = RequestUtils().mainInfo(
                        UserService.getInstance().getUserId());
                handleUrlResponse();
                isLoading = false;
            };
        }.start();

    }

    @Override
    public void initData() {
        initGalleryData();
        galleyPointTimeTask();
        umeng_update();
    }

    public void umeng_update() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                    UpdateResponse updateResponse) {
            }
        });
        UmengUpdateAgent.update(getActivity());
    }

    // Auto-scrolling needs more than one slot. Message 0 is removed before the send so that
    // repeated calls keep only one pending timer. onPause removes it to stop auto-scrolling while
    // the fragment is hidden.
    private void galleyPointTimeTask() {
        if (urls.size() > 1) {
            sign = 362880;
            showGallery.setSelection(sign);
            showGallery.myHandler.removeMessages(0);
            showGallery.myHandler.sendEmptyMessageDelayed(0, 4000);
        }
    }

    // Receives the outcome of the home info request. BONUSREQ keeps whatever banner is already
    // showing, either cached or default. HAS_ACTIVITY replaces the slots with the new URL list.
    private Handler imageHandler = new Handler() {
        List<String> imageUrls = null;

        public void handleMessage(android.os.Message msg) {
            // The unread badge is refreshed for every message, including BONUSREQ, whenever a
            // response object exists.
            if (mUrlResponse != null) {
                int unReadNum = mUrlResponse.getMsgNum();
                if (unReadNum > 0) {
                    msgUnReadTv.setText(String.valueOf(unReadNum));
                    msgUnReadTv.setVisibility(View.VISIBLE);
                } else {
                    msgUnReadTv.setVisibility(View.GONE);
                }
            }

            switch (msg.what) {
            case BONUSREQ:
                Log.i("jane.doe", "load the default banner image");
                break;
            case HAS_ACTIVITY:
                Log.i("jane.doe", "load the req banner image");
                int curSize = urls.size();
                // Removes the old slots beyond the new list length in memory, in isUpdate and in
                // preferences, so stale images do not stay in the banner.
                for (int i = msg.arg1; i < curSize; i++) {
                    removeGalleryItem(i);
                }
                setPointLayout(urls.size());
                imageUrls = (List<String>) msg.obj;
                int count = 0;
                for (int i = 0; i < imageUrls.size(); i++) {
                    saveGalleryData(i, imageUrls.get(i));
                    count++;
                }
                // The stored size is never below 1, so the next start restores at least one slot.
                mGallerySp.edit().putInt(SIZE, count == 0 ? 1 : count)
                        .commit();
                for (int i = count; i < curSize; i++) {
                    if (i != 0) {
                        removeGalleryItem(i);
                    }
                }
                // An empty list falls back to one placeholder slot.
                if (count == 0) {
                    urls = setDefaultUrl(1);
                }
                setPointLayout(urls.size());
                galleyPointTimeTask();
                mShowGalleryAdapter.notifyDataSetChanged();
                break;
            }
        }
    };

    // Runs on the background thread from initGalleryData. Results reach the views only through
    // imageHandler, so view changes run on the handler's thread and not on this one.
    private void handleUrlResponse() {
        Message msg = new Message();
        if (mUrlResponse == null) {
            imageHandler.sendEmptyMessage(BONUSREQ);
        } else if (mUrlResponse != null) {
            int rltCode = mUrlResponse.getiResult();
            switch (rltCode) {
            case 0:
                String homeUrls = mUrlResponse.getHomePage();
                if (isStringEmpty(homeUrls)) {
                    imageHandler.sendEmptyMessage(BONUSREQ);
                    return;
                }
                // Turns the JSON-like array text into plain URLs by stripping brackets, quotes and
                // backslashes and splitting on commas. For example, ["a","b"] becomes a and b.
                mImageUrls = new ArrayList<String>(Arrays.asList(homeUrls
                        .replace("[", "").replace("]", "").replace("\"", "")
                        .replace("\\", "").split(",")));
                if (mImageUrls == null || mImageUrls.size() == 0) {
                    imageHandler.sendEmptyMessage(BONUSREQ);
                } else {
                    msg.what = HAS_ACTIVITY;
                    // arg1 holds the new URL count; the handler drops every cached slot at or
                    // above this index.
                    msg.arg1 = mImageUrls.size();
                    msg.obj = mImageUrls;
                    imageHandler.sendMessage(msg);
                }
                break;
            default:
                imageHandler.sendEmptyMessage(BONUSREQ);
                break;
            }
        }
    }

    private void removeGalleryItem(int position) {
        // The memory maps and preferences are kept in step. saveGalleryData and initLocalDatas
        // rely on the same "url" + index keys.
        urls.remove(position);
        isUpdate.remove(String.valueOf(position));
        mGallerySp.edit().remove(URL + position).commit();
    }

    private void saveGalleryData(int position, String imageUrl) {
        // Compares against the old URL before it is overwritten. A new slot compares against null,
        // so it is marked as changed.
        isUpdate.put(String.valueOf(position), !imageUrl.equals(urls
                .get(position)));
        urls.put(position, imageUrl);
        mGallerySp.edit().putString(URL + position, imageUrl).commit();
    }

    private void findView() {
        pointLayout = (LinearLayout) homeView.findViewById(R.id.point_layout);
        showGallery = (FocusGallery) homeView.findViewById(R.id.bannner_gallery);
        showGallery.setAdapter(mShowGalleryAdapter);
        showGallery.setOnItemSelectedListener(new GalleryListener());
        setPointLayout(urls.size());
        if (urls.size() == 1) {
            showGallery.setSelection(0);
        } else {
            showGallery.setSelection(362880);
        }

        msgImgBtn = (ImageView) homeView.findViewById(R.id.home_fragment_msg);
        uniformOrderAdd = (RelativeLayout) homeView
                .findViewById(R.id.home_fragment_order_add);
        uniformOrderUnify = (RelativeLayout) homeView
                .findViewById(R.id.home_fragment_order_unify);
        uniformSee = (RelativeLayout) homeView
                .findViewById(R.id.home_fragment_uniform_see);
        enterpriseCulture = (RelativeLayout) homeView
                .findViewById(R.id.home_fragment_enterprise_culture);
        enterpriseHonor = (RelativeLayout) homeView
                .findViewById(R.id.home_fragment_enterprise_honour);
        msgUnReadTv = (TextView) homeView
                .findViewById(R.id.home_fragment_unReadMsgTv);
    }

    private void initAnims() {
        animDown = (ScaleAnimation) AnimationUtils.loadAnimation(context,
                R.anim.action_down);
        animUp = (ScaleAnimation) AnimationUtils.loadAnimation(context,
                R.anim.action_up);
        animPoint1 = (ScaleAnimation) AnimationUtils.loadAnimation(context,
                R.anim.anim_point1);
        animPoint2 = (ScaleAnimation) AnimationUtils.loadAnimation(context,
                R.anim.anim_point2);
    }

    private void setClickEvent() {
        msgImgBtn.setOnClickListener(clickListener);
        uniformOrderAdd.setOnClickListener(clickListener);
        uniformOrderUnify.setOnClickListener(clickListener);
        uniformSee.setOnClickListener(clickListener);

        enterpriseCulture.setOnClickListener(clickListener);
        enterpriseHonor.setOnClickListener(clickListener);

        uniformOrderAdd.setOnTouchListener(mTouchListener);
        uniformOrderUnify.setOnTouchListener(mTouchListener);
        uniformSee.setOnTouchListener(mTouchListener);
        enterpriseCulture.setOnTouchListener(mTouchListener);
        enterpriseHonor.setOnTouchListener(mTouchListener);
    }

    View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.startAnimation(animDown);
                break;
            case MotionEvent.ACTION_UP:
                v.startAnimation(animUp);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                v.clearAnimation();
                break;
            case MotionEvent.ACTION_CANCEL:
                v.startAnimation(animUp);
                v.clearAnimation();
                break;
            }
            // Returning true consumes the whole gesture, so the normal click never fires. The
            // click is dispatched by hand on ACTION_UP, and ACTION_CANCEL only restores the scale.
            return true;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.home_fragment_msg:
                if (noLoginSkip(true)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent messageIntent = new Intent(context,
                            MessageCenterActivity.class);
                    context.startActivity(messageIntent);
                }
                break;
            case R.id.home_fragment_order_add:
                if (noLoginSkip(true)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent orderAddIntent = new Intent(context,
                            UniformOrderAddActivity.class);
                    context.startActivity(orderAddIntent);
                }

                break;
            case R.id.home_fragment_order_unify:
                if (noLoginSkip(true)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent4 = new Intent(context,
                            UniformOrderUnifyActivity.class);
                    context.startActivity(intent4);
                }
                break;
            case R.id.home_fragment_uniform_see:
                // These three entries need the matching link from the last home response. Without
                // it, or before login, they show a toast or the login screen instead.
                if (SysApplication.getInstance().isLogin()) {
                    if (mUrlResponse != null
                            && !isStringEmpty(mUrlResponse.getBelreTra())) {
                        Intent intent1 = new Intent(context,
                                WapShowActivity.class);
                        intent1.putExtra("wap_title", "购买须知");
                        intent1.putExtra("wap_URL",
                                mUrlResponse.getBelreTra());
                        startActivity(intent1);
                    } else {
                        ToastUtils.getInstance().showShortToast("数据异常，请重新登录");
                    }

                } else {
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.home_fragment_enterprise_culture:
                if (SysApplication.getInstance().isLogin()) {
                    if (mUrlResponse != null
                            && !isStringEmpty(mUrlResponse
                                    .getCompanyCulture())) {
                        Intent intent2 = new Intent(context,
                                WapShowActivity.class);
                        intent2.putExtra("wap_title", "企业文化");
                        intent2.putExtra("wap_URL",
                                mUrlResponse.getCompanyCulture());
                        startActivity(intent2);
                    } else {
                        ToastUtils.getInstance().showShortToast("数据异常，请重新登录");
                    }

                } else {
                    Intent intent2 = new Intent(context, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.home_fragment_enterprise_honour:
                if (SysApplication.getInstance().isLogin()) {
                    if (mUrlResponse != null
                            && !isStringEmpty(mUrlResponse.getCompanyHonor())) {
                        Intent intent3 = new Intent(context,
                                WapShowActivity.class);
                        intent3.putExtra("wap_title", "企业荣誉");
                        intent3.putExtra("wap_URL",
                                mUrlResponse.getCompanyHonor());
                        startActivity(intent3);
                    } else {
                        ToastUtils.getInstance().showShortToast("数据异常，请重新登录");
                    }

                } else {
                    Intent intent3 = new Intent(context, LoginActivity.class);
                    startActivity(intent3);
                }
                break;
            default:
                break;
            }
        }
    };

    // Highlights the dot at count and dims the others. When the gallery has moved since the last
    // call, the dot of the previous position (sign % urls.size()) plays animPoint2, and sign then
    // stores the new position. A reply or a gallery step that comes after the fragment has left
    // its activity changes no dots.
    private void setPointStatus(int count, int position) {
        if (getActivity() == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            if (i == count) {
                pointLayout.getChildAt(i).setBackgroundDrawable(
                        this.getActivity().getResources()
                                .getDrawable(R.drawable.pointon_bg));
                pointLayout.getChildAt(i).startAnimation(animPoint1);
                if ((position - sign < 0) || (position - sign > 0)) {
                    pointLayout.getChildAt(sign % urls.size()).startAnimation(
                            animPoint2);
                    sign = position;
                }
            } else {
                pointLayout.getChildAt(i).setBackgroundDrawable(
                        this.getActivity().getResources()
                                .getDrawable(R.drawable.pointoff_bg));
                pointLayout.getChildAt(i).clearAnimation();
            }
        }
    }

    class GalleryListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id) {
            // A single slot has no dots, so selection changes are ignored.
            if (urls.size() != 1) {
                int count = 0;
                if (urls != null && urls.size() > 0) {
                    count = position % urls.size();
                }
                setPointStatus(count, position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    // Feeds the banner gallery from the slot maps. With more than one slot it reports
    // Integer.MAX_VALUE items and maps every position back to a slot with position % urls.size(),
    // so the banner can scroll without end. For example, with 3 slots, position 362880 gives
    // 362880 % 3 = 0, which is the first image.
    class ShowGalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A single slot reports exactly one item, so the banner cannot be scrolled; findView
            // selects position 0 to match.
            return (urls.size() == 1) ? urls.size() : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position % urls.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view without a ViewHolder tag is inflated again instead of being reused.
            if (convertView == null
                    || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                convertView = context.getLayoutInflater().inflate(
                        R.layout.home_gallery_item, null);
                holder.imageView = (SmartImageView) convertView
                        .findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (urls != null && urls.size() > 0) {
                // "default" marks a slot with no URL; it shows the bundled placeholder without any
                // request.
                if (urls.get(position % urls.size()).equals("default")) {
                    holder.imageView
                            .setImageResource(R.drawable.bannner_show_default);
                } else {
                    int key = position % urls.size();
                    Log.i("jane.doe", "urls.get(" + key + "):"
                            + urls.get(key));
                    // Passes true only for the first request after a slot's URL changed. The flag
                    // is reset right after, so later rebinds of the same slot pass false.
                    startImgRequest(urls.get(key), holder.imageView,
                            isUpdate.get(String.valueOf(key)));
                    isUpdate.put(String.valueOf(key), false);
                }
            }
            return convertView;
        }
    }

    class ViewHolder {
        SmartImageView imageView;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 7 dp at density 1.5 gives 10.5 +
        // 0.5 = 11 px.
        return (int) (dipValue * scale + 0.5f);
    }

    // Rebuilds one dot per slot. A single slot gets no dots, matching the non-scrolling banner.
    private void setPointLayout(int num) {
        pointLayout.removeAllViews();
        if (num != 1) {
            for (int i = 0; i < num; i++) {
                ImageView img = new ImageView(context);
                img.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.pointon_bg));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        dip2px(context, 7), dip2px(context, 7));
                lp.setMargins(dip2px(context, 9), dip2px(context, 9),
                        dip2px(context, 2), dip2px(context, 5));
                img.setLayoutParams(lp);
                pointLayout.addView(img);
            }
            setPointStatus(0, 0);
            // Resets sign to the start position after setPointStatus has overwritten it, so the
            // next selection is compared with the start.
            sign = 362880;
        }
    }

    // Refills the existing maps in place and returns the same urls instance, so other references
    // to the map stay valid.
    private Map<Integer, String> setDefaultUrl(int num) {
        if (urls == null) {
            urls = new HashMap<Integer, String>();
        }
        if (isUpdate == null) {
            isUpdate = new HashMap<String, Boolean>();
        }
        urls.clear();
        isUpdate.clear();
        for (int i = 0; i < num; i++) {
            urls.put(i, "default");
            isUpdate.put(String.valueOf(i), false);
        }
        return urls;
    }

    private void startImgRequest(String url, final SmartImageView view,
            boolean isUpdate) {
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                view.setImageResource(R.drawable.bannner_show_default);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = null;
                if (response.getBitmap() != null) {
                    bitmap = response.getBitmap();
                    double radio = ComputeUtil.divTwo(bitmap.getWidth(),
                            bitmap.getHeight());
                    // The width/height ratio is set before the bitmap so the view uses the
                    // proportions of the new image.
                    view.setRadio((float) radio);
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(R.drawable.bannner_show_default);
                }
            }

        };
        try {
            VolleySingleton.getInstance(context, isUpdate).getImageloader()
                    .get(url, listener);
        } catch (Exception e) {
            view.setImageResource(R.drawable.bannner_show_default);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        urls.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        showGallery.myHandler.removeMessages(0);
        // Writes the image disk cache out when the fragment leaves the screen.
        VolleySingleton.getInstance(context, false).flushDiskLruCache();
    }
}
