/*
 * Supplies navigation list rows from a list of DrawerMenuItem objects, drawing each as a divider
 * line or a text label with an optional icon. One selected position is kept: setSelection stores
 * it and triggers a redraw. getView then gives that row the main color, a tinted background and
 * the active icon. Every other row gets grey text, no background and the normal icon. The icon
 * sits right of the text when the default language is "fa" or unset, otherwise left.
 */
package com.solnovex.www.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnovex.www.AppContainer;
import com.solnovex.www.R;
import com.solnovex.www.model.DrawerMenuItem;
import com.solnovex.www.utils.ColorTransparentUtils;

import java.util.ArrayList;

public class LeftNavAdapter extends BaseAdapter {

    private Context context;
    /**
     * As an int field this starts at 0, so the first row shows as selected until setSelection is
     * called.
     */
    private int selection;
    private ArrayList<DrawerMenuItem> items;


    public int isSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        // Redraws the rows so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    public LeftNavAdapter(Context c, ArrayList<DrawerMenuItem> items) {
        context = c;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DrawerMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever its previous position set, which is why both selection
        // branches reset the icons and the background.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.right_nav_item, null);
        }
        DrawerMenuItem item = this.getItem(position);
        TextView label = convertView.findViewById(R.id.lbl);
        View line = convertView.findViewById(R.id.line);
        if (item.getType().getValue() != DrawerMenuItem.Type.DIVIDER.getValue()) {
            label.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            label.setText(item.getTitle());

            String defaultLang = ((AppContainer)context.getApplicationContext()).getDefaultLang();
            if(defaultLang == null)
                defaultLang = "fa";

            if (selection == position) {
                label.setTextColor(context.getResources().getColor(R.color.main_color));
                // An icon is drawn only when both the normal and active ids are set; otherwise any
                // icon left from a recycled row is cleared.
                if (item.getResourceId() != null && item.getActiveResourceId() != null) {
                    if(defaultLang.equals("fa"))
                        label.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getActiveResourceId(), 0);
                    else
                        label.setCompoundDrawablesWithIntrinsicBounds(item.getActiveResourceId(), 0, 0, 0);
                } else {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                label.setBackgroundColor(Color.parseColor(ColorTransparentUtils.transparentColor(context.getResources().getColor(R.color.main_color), 12)));
            } else {
                label.setBackgroundResource(0);
                label.setTextColor(context.getResources().getColor(R.color.main_grey_dk1));
                if (item.getResourceId() != null && item.getActiveResourceId() != null) {
                    if(defaultLang.equals("fa"))
                        label.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getResourceId(), 0);
                    else
                        label.setCompoundDrawablesWithIntrinsicBounds(item.getResourceId(), 0, 0, 0);
                } else {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }


        } else {
            label.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
