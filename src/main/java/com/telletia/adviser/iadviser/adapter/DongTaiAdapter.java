/*
 * Binds a list of feed posts to list rows and handles the row's taps and like actions. Each row
 * shows the sender's avatar and display name, the text, time, an optional address, either one
 * sized image or a grid of images, and the names of those who liked the post. Row taps open the
 * post detail for a result, the single image opens a pager, and the address opens a map. The
 * action icon opens a popup: like or unlike posts to the server, and the JSON reply becomes a
 * Message that the handler applies to the bean before redrawing. The comment entry passes the post
 * to a listener the caller registers.
 */
package com.telletia.adviser.iadviser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telletia.adviser.iadviser.MapViewActivity;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.bean.DongTaiBean;
import com.telletia.adviser.iadviser.ui.image.ImagePagerActivity;
import com.telletia.adviser.iadviser.ui.message.DongTaiDataActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DongTaiAdapter extends BaseAdapter {
    /**
     * Backing list for every row; getCount, getView, the popup and the handler all index into it
     * by row position.
     */
    List<DongTaiBean> dongTaiBeanList;
    Context context;

    public DongTaiAdapter(Context context) {
        this.context = context;
        dongTaiBeanList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference, so later changes made through onLoadMore or the
     * handler also show up in the caller's list.
     */
    public DongTaiAdapter(List<DongTaiBean> dongTaiBeanList, Context context) {
        this.dongTaiBeanList = dongTaiBeanList;
        this.context = context;
    }

    //刷新
    public void onRefresh(List<DongTaiBean> dongTaiBeanList) {
        // Replaces the list reference rather than copying, so a later onLoadMore appends into the
        // list passed here.
        this.dongTaiBeanList = dongTaiBeanList;
        notifyDataSetChanged();
    }

    //加载更多
    public void onLoadMore(List<DongTaiBean> dongTaiBeanList) {
        // Appends in place, so the current list must be mutable; an Arrays.asList or unmodifiable
        // list would throw here.
        this.dongTaiBeanList.addAll(dongTaiBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dongTaiBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dongTaiBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Row views are looked up once per inflated row and cached in the holder via setTag, so
        // recycled rows skip the findViewById calls.
        final ViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dongtai, null);
            viewHodler.item_dondtai_grid_images = (MyGrideView) convertView.findViewById(R.id.item_dondtai_grid_images);
            viewHodler.item_dondtai_image_userPic = (CircleImageView) convertView.findViewById(R.id.item_dondtai_image_userPic);
            viewHodler.item_dondtai_text_userName = (TextView) convertView.findViewById(R.id.item_dondtai_text_userName);
            viewHodler.item_dondtai_text_content = (TextView) convertView.findViewById(R.id.item_dondtai_text_content);
            viewHodler.tv_zan_humans = (TextView) convertView.findViewById(R.id.tv_zan_humans);
            viewHodler.img_dongtai_action = (ImageView) convertView.findViewById(R.id.img_dongtai_action);
            viewHodler.item_dongtai_image = (ImageView) convertView.findViewById(R.id.item_dongtai_image);
            viewHodler.item_dondtai_text_time = (TextView) convertView.findViewById(R.id.item_dondtai_text_time);
            viewHodler.item_dondtai_text_weizhi = (TextView) convertView.findViewById(R.id.item_dondtai_text_weizhi);
            viewHodler.gridviewTag = position;
            viewHodler.item_dondtai_grid_images.setTag(viewHodler.gridviewTag);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        // Everything below rebinds the row from this bean, because a recycled convertView still
        // holds the previous post's content and listeners.
        final DongTaiBean dongTaiBean = dongTaiBeanList.get(position);

        if (viewHodler.gridviewTag != position) {
            viewHodler.item_dondtai_grid_images.setVisibility(View.GONE);
        } else {
            viewHodler.item_dondtai_grid_images.setVisibility(View.VISIBLE);
        }

        //加载图片集 单独一张图片
        if (dongTaiBean.getImgurl() != null && dongTaiBean.getImgurl().length() != 0) {
            final String[] images;
            // A leading comma is dropped before splitting, so ",a,b" gives ["a","b"] and not an
            // empty first entry.
            if (dongTaiBean.getImgurl().substring(0, 1).equals(",")) {
                images = dongTaiBean.getImgurl().substring(1, dongTaiBean.getImgurl().length()).split(",");
            } else {
                images = dongTaiBean.getImgurl().split(",");
            }
            // A single entry carrying the "hhh" marker uses the one-image view with its size taken
            // from the URL; any other list, including one unmarked URL, goes to the grid.
            if (images.length == 1 && images[0].indexOf("hhh") != -1) {
                viewHodler.item_dongtai_image.setVisibility(View.VISIBLE);
                viewHodler.item_dondtai_grid_images.setVisibility(View.GONE);
                //单张图片的宽高写在 "hhh" 与最后一个 "kkk" 之间，宽度最大为屏幕宽度的一半
                String str = images[0];
                // For "p.jpghhh800kkk600kkk" this takes the text between "hhh" and the last "kkk",
                // "800kkk600", which the split turns into ["800", "600"].
                String strNew = str.substring(str.indexOf("hhh") + 3, str.lastIndexOf("kkk"));
                final String[] widthAndHeight = strNew.split("kkk");
                viewHodler.item_dongtai_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent imgIntent = new Intent(parent.getContext(), ImagePagerActivity.class);
                        ArrayList<String> strings1 = new ArrayList<String>();
                        strings1.add(images[0]);
                        imgIntent.putExtra("image_urls", strings1);
                        imgIntent.putExtra("image_index", position);
                        parent.getContext().startActivity(imgIntent);
                    }
                });
                try {
                    // Wider than half the screen scales down with aspect kept: with wScreen 1080
                    // and size 800x600, the override is 540 by 600*(540/800) = 405.
                    if (Integer.parseInt(widthAndHeight[0]) > (Finals.wScreen / 2)) {
                        Glide.with(context).load(Finals.IMAGE_URL + images[0]).apply(new RequestOptions().override(Finals.wScreen / 2, (int) (Float.parseFloat(widthAndHeight[1]) * ((Finals.wScreen / 2) / Float.parseFloat(widthAndHeight[0])))).error(R.mipmap.pic_jiazaishibai_icon)).into(viewHodler.item_dongtai_image);
                    } else {
                        Glide.with(context).load(Finals.IMAGE_URL + images[0]).apply(new RequestOptions().override((int) (Float.parseFloat(widthAndHeight[0])), (int) (Float.parseFloat(widthAndHeight[1]))).error(R.mipmap.pic_jiazaishibai_icon)).into(viewHodler.item_dongtai_image);
                    }
                } catch (Exception e) {
                    Glide.with(context).load(Finals.IMAGE_URL + images[0]).apply(new RequestOptions().override(400, 400).error(R.mipmap.pic_jiazaishibai_icon)).into(viewHodler.item_dongtai_image);
                }
            } else {
                viewHodler.item_dondtai_grid_images.setVisibility(View.VISIBLE);
                viewHodler.item_dongtai_image.setVisibility(View.GONE);
                //屏蔽掉 网格图片的点击事件
                viewHodler.item_dondtai_grid_images.setClickable(false);
                viewHodler.item_dondtai_grid_images.setPressed(false);
                viewHodler.item_dondtai_grid_images.setEnabled(false);
                // A new GridImageAdapter is built on every bind, because the image list differs
                // per post.
                viewHodler.item_dondtai_grid_images.setAdapter(new GridImageAdapter(images, context));
            }
        } else {
            viewHodler.item_dongtai_image.setVisibility(View.GONE);
            viewHodler.item_dondtai_grid_images.setVisibility(View.GONE);
        }

        //点赞了多少人
        if (dongTaiBean.getLikelist() == null || dongTaiBean.getLikelist().size() <= 0) {
            viewHodler.tv_zan_humans.setVisibility(View.GONE);
        } else {
            viewHodler.tv_zan_humans.setVisibility(View.VISIBLE);
            String info = "";
            // Names are joined with "、" and the trailing separator is cut off: ["A","B"] builds
            // "A、B、" and shows "A、B".
            for (String string : dongTaiBean.getLikelist()) {
                info += string + "、";
            }
            viewHodler.tv_zan_humans.setText(info.substring(0, info.length() - 1));
        }

        //加载图片
        Glide.with(context).load(Finals.IMAGE_URL + dongTaiBean.getSenderpic()).into(viewHodler.item_dondtai_image_userPic);
        //人名
        String userRemarks = NIMClientUtil.getInstance().getUserRemarks(dongTaiBean.getSendername(),dongTaiBean.getSender());
        viewHodler.item_dondtai_text_userName.setText(userRemarks);
        //内容
        viewHodler.item_dondtai_text_content.setText(dongTaiBean.getContent());

        //设置时间
        viewHodler.item_dondtai_text_time.setText(dongTaiBean.getSendtime());

        //设置地址
        String address = dongTaiBean.getSenaddress();
        // TextUtils.isEmpty already covers both null and length zero, so an absent address hides
        // the view.
        if (TextUtils.isEmpty(address) || address.length() == 0) {
            viewHodler.item_dondtai_text_weizhi.setVisibility(View.GONE);
        } else {
            viewHodler.item_dondtai_text_weizhi.setVisibility(View.VISIBLE);
            viewHodler.item_dondtai_text_weizhi.setText(address);
        }

        // 点击操作
        final ViewHodler hodler = viewHodler;
        viewHodler.img_dongtai_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionPopu(hodler.img_dongtai_action, position);
            }
        });

        //点击每一个item 到动态详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post id goes to the detail screen as a string; the context must be an
                // Activity, because the result request is started through a cast.
                Intent intent = new Intent(context, DongTaiDataActivity.class);
                intent.putExtra("dongtaiid", "" + dongTaiBeanList.get(position).getId());
                ((Activity) context).startActivityForResult(intent,10010);
            }
        });


        //跳转到地图显示
        viewHodler.item_dondtai_text_weizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both coordinates must be non-empty; they are parsed as doubles, so non-numeric
                // text would throw NumberFormatException.
                if(!TextUtils.isEmpty(dongTaiBean.getLat()) && !TextUtils.isEmpty(dongTaiBean.getLng())) {
                    toMapActivity(Double.parseDouble(dongTaiBean.getLat()), Double.parseDouble(dongTaiBean.getLng()));
                }
            }
        });

        return convertView;
    }

    /**
     * Sends the coordinates as "la" and "lng" double extras.
     */
    private void toMapActivity(double la , double lng) {
        Intent intent = new Intent(context, MapViewActivity.class);
        intent.putExtra("la", la);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    /**
     * 评论对象的接口
     */
    public interface OnItemCommentClickListener {
        /**
         * Called by the popup's comment entry with the row position and its bean.
         */
        public void onItemComment(int position, DongTaiBean dongTaiBean);
    }

    public void setOnItemCommentClickListener(OnItemCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * setOnItemCommentClickListener must be called before a comment entry is tapped, since the
     * popup calls this listener directly.
     */
    private OnItemCommentClickListener commentClickListener;

    /**
     * Holds only the most recently shown popup; the handler dismisses whatever this points to when
     * a reply arrives.
     */
    PopupWindow popu;

    /**
     * 动作弹框展示
     */
    private void showActionPopu(ImageView imgage, final int position) {

        // A new popup is built on each tap; passing true makes it focusable, and the background
        // drawable together with outside touch lets a tap elsewhere dismiss it.
        View view = LayoutInflater.from(context).inflate(R.layout.include_action_layout, null);
        final TextView text = (TextView) view.findViewById(R.id.tv_dianzan);
        popu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popu.setBackgroundDrawable(new BitmapDrawable());
        popu.setOutsideTouchable(true);
        popu.setAnimationStyle(R.style.popuStartStyle);
        // The entry's label carries the state: "取消" when islike is "1", otherwise "点赞"; the click
        // handler below reads the label back to choose the request.
        text.setText(dongTaiBeanList.get(position).getIslike().equals("1") ? "取消" : "点赞");
        //点赞
        view.findViewById(R.id.tv_dianzan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (text.getText().toString().equals("点赞")) {
                    zan(position, text);
                } else if (text.getText().toString().equals("取消")) {
                    cancalZan(position, text);
                }

            }
        });

        //评论
        view.findViewById(R.id.item_dondtai_text_ping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DongTaiBean dongTaiBean = dongTaiBeanList.get(position);
                // The popup is dismissed only after the listener returns.
                commentClickListener.onItemComment(position, dongTaiBean);
                popu.dismiss();
            }
        });
        // Measuring with 0 (UNSPECIFIED) specs gives the content's natural size before it is
        // shown, which the offsets below need.
        view.measure(0, 0);
        int mShowMorePopupWindowWidth = -view.getMeasuredWidth();
        int mShowMorePopupWindowHeight = -view.getMeasuredHeight();
        // Offsets of minus the popup's width and height, less another 8dp, move it from under the
        // icon's bottom-left corner to sit left of the icon and just above its bottom edge.
        popu.showAsDropDown(imgage, mShowMorePopupWindowWidth, mShowMorePopupWindowHeight - Finals.dip2px(context, 8));
    }

    /**
     * 点赞
     */
    private void zan(final int position, final TextView dianzan) {
        // Both like requests send the stored user token and the post id as form fields.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("blogid", "" + dongTaiBeanList.get(position).getId())
                .build();
        // The callback is set on the instance from getInstence before the post starts, so the
        // reply from the request below reaches this callback.
        OkHttpUtils.getInstence().getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    // Only code 1 counts as success; what 2 carries the popup label and position
                    // so the handler can mark the post liked. Other codes send what 3, and JSON
                    // errors or network failures send nothing, leaving the popup open.
                    if (code == 1) {
                        Message msg = new Message();
                        msg.obj = dianzan;
                        msg.arg1 = position;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException response) {
            }
        });
        // The context is cast to Activity for this call, so it must be an Activity.
        OkHttpUtils.getInstence().postAsynHttpNoDialog(Finals.HTTP_URL + "msg/likeBlog", requestBody, ((Activity) context));
    }

    /**
     * 取消点赞
     */
    private void cancalZan(final int position, final TextView dianzan) {
        // Same flow as zan but posts to dislikeBlog, and success sends what 1.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("blogid", "" + dongTaiBeanList.get(position).getId())
                .build();
        OkHttpUtils.getInstence().getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        Message msg = handler.obtainMessage();
                        msg.obj = dianzan;
                        msg.arg1 = position;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException response) {
            }
        });
        // The context is cast to Activity here too, as in zan.
        OkHttpUtils.getInstence().postAsynHttpNoDialog(Finals.HTTP_URL + "msg/dislikeBlog", requestBody, ((Activity) context));
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter, so bean,
     * label and list updates run there whichever thread delivers the HTTP callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final TextView textView = (TextView) msg.obj;
            switch (msg.what) {
                // what 1 means unlike succeeded: islike becomes "0" and the stored username is
                // removed from the like list, so the names line loses it on redraw.
                case 1:
                    popu.dismiss();
                    int position = msg.arg1;
                    dongTaiBeanList.get(position).setIslike("0");
                    textView.setText("点赞");
                    if (dongTaiBeanList.get(position).getLikelist() != null) {
                        dongTaiBeanList.get(position).getLikelist().remove(SPUtils.getString("username"));
                    }
                    Log.e("点赞的姓名:", SPUtils.getString("username") + "``````");
                    notifyDataSetChanged();

                    break;
                // what 2 means like succeeded: islike becomes "1" and the stored username is
                // appended to the like list.
                case 2:
                    popu.dismiss();
                    int position2 = msg.arg1;
                    dongTaiBeanList.get(position2).setIslike("1");
                    textView.setText("取消");
                    if (dongTaiBeanList.get(position2).getLikelist() != null) {
                        dongTaiBeanList.get(position2).getLikelist().add(SPUtils.getString("username"));
                    }
                    Log.e("点赞的姓名:", SPUtils.getString("username") + "```````");
                    notifyDataSetChanged();

                    break;
                // what 3 means the server refused; the popup closes and no data changes.
                case 3:
                    popu.dismiss();
                    break;
            }
        }
    };

    /**
     * Caches one row's views; gridviewTag stores the position the row was first inflated for.
     */
    class ViewHodler {
        CircleImageView item_dondtai_image_userPic;
        TextView item_dondtai_text_userName,
                item_dondtai_text_time,
                item_dondtai_text_content,
                tv_zan_humans, item_dondtai_text_weizhi;
        MyGrideView item_dondtai_grid_images;
        ImageView img_dongtai_action;
        ImageView item_dongtai_image;
        int gridviewTag;
    }
}
