/*
 * Binds ClothInfoBean items to read-only rows for the unified-purchase screen, each showing
 * picture, description, the cloth price beside the bulk price, and the size already chosen for the
 * bean. Tapping the picture opens ProductUnifyDetailActivity with the bean and the student info.
 * Unlike the repeat-purchase rows, the size checkbox here gets no listener and only displays the
 * stored selection.
 */
package com.belretra.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretra.R;
import com.belretra.beans.ClothInfoBean;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.ui.BaseActivity;
import com.belretra.ui.ProductUnifyDetailActivity;
import com.belretra.util.Utils;
import com.belretra.view.MyUnifyPopupWindow;

import java.util.ArrayList;

/**
 * 校服管理 走查 持续统一型适配器
 */
public class UniformOrderUnifyAdapter extends BaseAdapter {
    private ArrayList<ClothInfoBean> adapterList;
    private BaseActivity activity;
    private StudentInfoInnerClass siic;
    private MyUnifyPopupWindow sizeSelectMupw;//尺码选择窗口
    public UniformOrderUnifyAdapter(BaseActivity activity, ArrayList<ClothInfoBean> adapterList,StudentInfoInnerClass siic) {
        this.activity = activity;
        this.adapterList = adapterList;
        this.siic = siic;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setAdapterList(ArrayList<ClothInfoBean> adapterList){
        this.adapterList = adapterList;
    }

    public void setStudentInfoInnerClass(StudentInfoInnerClass siic){
        this.siic = siic;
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
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.uniform_order_unify_item,null);
            holder.itemLL = (LinearLayout)convertView.findViewById(R.id.item_ll);
            holder.uniformImg = (ImageView)convertView.findViewById(R.id.uniform_order_unify_uniformImg);
            holder.uniformTitle = (TextView)convertView.findViewById(R.id.uniform_order_unify_uniformTitle);
            holder.sizeSelectCb = (CheckBox)convertView.findViewById(R.id.uniform_order_unify_sizeSelectCb);
            holder.originPrice = (TextView)convertView.findViewById(R.id.origin_price);
            holder.actualPrice = (TextView)convertView.findViewById(R.id.actual_price);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Position indexes adapterList directly, so it must be below getCount, which is the list
        // size.
        final ClothInfoBean cib = adapterList.get(position);
        // Re-set on every bind so a recycled row opens the bean at its current position, not an
        // earlier one.
        holder.uniformImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProductUnifyDetailActivity.class);
                intent.putExtra("ClothInfoBean",cib);
                intent.putExtra("StudentInfoInnerClass",siic);
                activity.startActivity(intent);
            }
        });
        activity.inflateImage(cib.getClothPic(), holder.uniformImg, R.drawable.corporation_icon, 150);
        holder.uniformTitle.setText(Utils.fillNullTv(cib.getClothDesc()));
        // originPrice shows getClothPrice and actualPrice shows getBulkPrice, each in plain
        // String.valueOf form.
        holder.originPrice.setText(String.valueOf(cib.getClothPrice()));
        holder.actualPrice.setText(String.valueOf(cib.getBulkPrice()));
        // Without a size string the size line is hidden, so a recycled row does not keep the size
        // state it showed before.
        if (cib!= null && cib.getSize() != null){
            // The parsed sizes only gate the branch below; the shown text comes from the bean's
            // selected size. For example ["150","160"] parses to two entries.
            final String sizeArray[] = cib.getSize().replace("[","").replace("]","").replace("\"","").split(",");
            if (sizeArray != null && sizeArray.length > 0) {
                if (BaseActivity.isStringEmpty(cib.getSelectSize())) {
                    // INVISIBLE keeps the checkbox's space in the row, so rows with and without a
                    // size keep the same layout.
                    holder.sizeSelectCb.setVisibility(View.INVISIBLE);
                } else {
                    // For example a selected size of 160 shows as 尺码：160cm.
                    holder.sizeSelectCb.setText("尺码："+cib.getSelectSize()+"cm");
                    holder.sizeSelectCb.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.sizeSelectCb.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches row views in the convertView tag so recycled rows skip the lookups.
     */
    private class ViewHolder{
        LinearLayout itemLL;
        ImageView uniformImg;
        TextView uniformTitle;
        CheckBox sizeSelectCb;

        TextView originPrice;
        TextView actualPrice;
    }
}
