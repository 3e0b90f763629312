/*
 * Binds a list of ClothInfoBean items to rows for a repeat-purchase screen, each row showing
 * picture, description, price, a size selector and a choose checkbox. getView wires per-row
 * listeners that write back into the bound bean: the size checkbox opens a MyUnifyPopupWindow and
 * later stores the chosen size, and the choose checkbox keeps the bean's choose flag and the
 * shared clothSelectList in step. Callers read the ticked beans through getClothSelectList.
 */
package com.belretra.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.ClothInfoBean;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.ui.BaseActivity;
import com.belretra.ui.ProductDetailActivity;
import com.belretra.util.Utils;
import com.belretra.view.MyUnifyPopupWindow;

import java.util.ArrayList;

/**
 * 校服管理 走查 重复购校服 适配器
 */
public class UniformOrderAddAdapter extends BaseAdapter {

    private ArrayList<ClothInfoBean> adapterList;
    private BaseActivity activity;
    private StudentInfoInnerClass siic;
    /**
     * Holds each ticked bean once and lives as long as the adapter; setAdapterList does not clear
     * it, so beans ticked in an earlier list stay in it.
     */
    private ArrayList<ClothInfoBean> clothSelectList;//用于重复购选中校服保存
    private MyUnifyPopupWindow sizeSelectMupw;//尺码选择窗口

    public UniformOrderAddAdapter(BaseActivity activity, ArrayList<ClothInfoBean> adapterList, StudentInfoInnerClass siic) {
        this.activity = activity;
        this.adapterList = adapterList;
        this.siic = siic;
        clothSelectList = new ArrayList<ClothInfoBean>();

    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards for the list view to redraw.
     */
    public void setAdapterList(ArrayList<ClothInfoBean> adapterList){
        this.adapterList = adapterList;
    }

    public void setStudentInfoInnerClass(StudentInfoInnerClass siic){
        this.siic = siic;
    }

    /**
     * Returns the live list, so later ticks and unticks show up in what the caller holds.
     */
    public ArrayList<ClothInfoBean> getClothSelectList(){
        return this.clothSelectList;
    }

    @Override
    public int getCount() {
        return adapterList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.uniform_order_add_item, null);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            holder.uniformImg = (ImageView) convertView.findViewById(R.id.uniform_order_add_uniformImg);
            holder.uniformTitle = (TextView) convertView.findViewById(R.id.uniform_order_add_uniformTitle);
            holder.uniformPrice = (TextView) convertView.findViewById(R.id.uniform_order_add_uniformPrice);
            holder.sizeSelectCb = (CheckBox) convertView.findViewById(R.id.uniform_order_add_sizeSelectCb);
            holder.uniformCb = (CheckBox) convertView.findViewById(R.id.uniform_order_add_uniformCb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ClothInfoBean cib = adapterList.get(position);
        // A fresh listener on every bind so a recycled row opens the bean now at this position,
        // not the one it showed before.
        holder.uniformImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,ProductDetailActivity.class);
                intent.putExtra("ClothInfoBean",cib);
                intent.putExtra("StudentInfoInnerClass",siic);
                activity.startActivity(intent);
            }
        });
        activity.inflateImage(cib.getClothPic(), holder.uniformImg, R.drawable.corporation_icon, 150);
        holder.uniformTitle.setText(Utils.fillNullTv(cib.getClothDesc()));
        holder.uniformPrice.setText(String.valueOf(cib.getClothPrice()));
        // Turns a JSON-like size string into plain entries, e.g. ["150","160"] becomes 150,160 and
        // then {150, 160}; an empty string yields one empty entry.
        final String sizeArray[] = cib.getSize().replace("[","").replace("]","").replace("\"","").split(",");
        if (sizeArray != null && sizeArray.length > 0) {
            if (BaseActivity.isStringEmpty(cib.getSelectSize())) {
                // Defaults the selection to the first size and stores it in the bean, so a size is
                // recorded even if the popup is never opened.
                cib.setSelectSize(sizeArray[0]);
                holder.sizeSelectCb.setText("尺码："+sizeArray[0]+"cm");
            } else {
                holder.sizeSelectCb.setText("尺码："+cib.getSelectSize()+"cm");
            }
            holder.sizeSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    sizeSelectMupw = null;
                    // A new popup is built on each check change, bound to this row's size checkbox
                    // and size list.
                    sizeSelectMupw = new MyUnifyPopupWindow(activity,holder.sizeSelectCb, sizeArray);
                    sizeSelectMupw.setPreTxt("尺码：");
                    sizeSelectMupw.setEndTxt("cm");
                    if (isChecked) {
                        sizeSelectMupw.showPopupWindow();
                    } else {
                        // On uncheck the size is read back from whatever the checkbox text shows,
                        // by stripping the prefix and the cm suffix, e.g. 尺码：160cm gives 160.
                        cib.setSelectSize(holder.sizeSelectCb.getText().toString().replace("尺码：","").replace("cm",""));
                    }
                }
            });
        }

        // Set before setChecked below so any state change that call causes updates this row's bean
        // and not the bean the recycled row showed before.
        holder.uniformCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cib.setChoose(isChecked);
                if (isChecked) {
                    // The contains checks keep each bean at most once; contains and remove both go
                    // by ClothInfoBean's equals.
                    if (!clothSelectList.contains(cib)) {
                        clothSelectList.add(cib);
                    }
                } else {
                    if (clothSelectList.contains(cib)) {
                        clothSelectList.remove(cib);
                    }
                }
            }
        });
        holder.uniformCb.setChecked(cib.isChoose());
        return convertView;
    }

    /**
     * Caches the row's views in the convertView tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        LinearLayout ll;
        ImageView uniformImg;
        TextView uniformTitle;
        TextView uniformPrice;
        CheckBox sizeSelectCb;

        CheckBox uniformCb;
    }
}
