/*
 * Adapts a list of CustomActionDialogItem into rows of three kinds (action, header and separator),
 * each inflated from its own layout and styled in code. Sizes come from scale factors computed
 * once in the constructor from display metrics, and the resulting sizes are applied in pixels.
 * Colors are nullable overrides set through the setters; a null value falls back to a built-in
 * default when a row is created or bound. getView reuses a recycled row only when its tagged
 * ViewHolder has the same ViewType as the item.
 */
package com.belroto.meb.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belroto.meb.R;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.DisplayUtils;

public class CustomActionDialogArrayAdapter<T> extends BaseAdapter {
    public final float tabletScaleFactor;
    /**
     * Pixels per 1 dp on this device.
     */
    public final float dpScaleFactor;
    /**
     * dp scale times density scale times tablet scale; for example 2 × 1 × 1.5 gives 3, so a
     * 35-unit action row is 105 px tall.
     */
    public final float sizeScaleFactor;
    public final float textSizeScaleFactor;
    public final float buttonTextSizeScaleFactor;
    public final float multipleLineTextSizeScaleFactor;

    public Typeface fontType;
    public Typeface fontTypeBold;

    public final Activity activity;
    public final ArrayList<CustomActionDialogItem<T>> resource;

    /**
     * Each color override stays null until a setter is called, and null means the matching getter
     * returns its default.
     */
    private Integer headerBackgroundColor = null;
    private Integer headerTextColor = null;
    private Integer actionBackgroundColor = null;
    private Integer actionTextColor = null;
    private Integer actionTextColorSelected = null;



    public CustomActionDialogArrayAdapter(Activity activity, ArrayList<CustomActionDialogItem<T>> resource) {
        this.activity = activity;
        this.resource = resource;
        tabletScaleFactor = DisplayUtils.getTabletScaleFactor(activity);

        dpScaleFactor = AppHelper.convertDpToPx(1.0F, activity);
        sizeScaleFactor = dpScaleFactor * DisplayUtils.getDensityScale(1.0F, activity) * tabletScaleFactor;
        buttonTextSizeScaleFactor = sizeScaleFactor * DisplayUtils.getButtonTextScale(1, activity);
        textSizeScaleFactor = sizeScaleFactor * DisplayUtils.getTextScale(1, activity);
        multipleLineTextSizeScaleFactor = sizeScaleFactor * DisplayUtils.getMultiLineTextScale(1, activity);

        fontType = Typeface.createFromAsset(activity.getAssets(), DisplayUtils.REGULAR_FONT_PATH);
        fontTypeBold = Typeface.createFromAsset(activity.getAssets(), DisplayUtils.BOLD_FONT_PATH);

    }

    // variation of ViewHolder pattern to make it easier to get the referenced Views
    // for a row
    public enum ViewType{
        ACTION(R.layout.actiontextview),
        HEADER(R.layout.customdialogheader),
        SEPARATOR(R.layout.manage_book_dialog_separator),
        UNKNOWN(-1);

        public final int layoutId;
        ViewType(int layoutId) {
            this.layoutId = layoutId;
        }
    }
    public static class ViewHolder {
        // root view of the row
        public final View rootView;
        public final ViewType viewType;
        // contains the actual heading text for section headers and list items
        public TextView actionTextView;


        public ViewHolder(ViewType viewType, View rootView) {
            this.viewType = viewType;
            this.rootView = rootView;
        }
    }

    private ViewHolder createActionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ViewType vt = ViewType.ACTION;
        View view = inflater.inflate(vt.layoutId, parent, false);
        ViewHolder viewHolder = new ViewHolder(vt, view);
        viewHolder.actionTextView = view.findViewById(R.id.actionTextView);
        viewHolder.actionTextView.setTypeface(fontType);
        viewHolder.actionTextView.setTextColor(getActionTextColor());
        viewHolder.actionTextView.setBackgroundColor(getActionBackgroundColor());
        // This value already carries the px-based scale, so it is set in px rather than the
        // default sp.
        viewHolder.actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * textSizeScaleFactor);
        // The row height is set in px on the TextView's existing layout params, so it must be set
        // after inflation with a parent.
        viewHolder.actionTextView.getLayoutParams().height = (int)(35 * sizeScaleFactor);
        return viewHolder;
    }

    private ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ViewType vt = ViewType.HEADER;
        View view = inflater.inflate(vt.layoutId, parent, false);
        ViewHolder viewHolder = new ViewHolder(vt, view);
        viewHolder.actionTextView = view.findViewById(R.id.actionTextView);
        viewHolder.actionTextView.setTypeface(fontType);
        viewHolder.actionTextView.setTextColor(getHeaderTextColor());
        viewHolder.actionTextView.setBackgroundColor(getHeaderBackgroundColor());
        viewHolder.actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * textSizeScaleFactor);
        viewHolder.actionTextView.getLayoutParams().height = (int)(40 * sizeScaleFactor);
        // Only the left padding is scaled; top, right and bottom are a fixed 5 raw px.
        viewHolder.actionTextView.setPadding((int)(10 * sizeScaleFactor), 5, 5, 5);
        viewHolder.actionTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        return viewHolder;
    }

    private ViewHolder createSeparatorViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ViewType vt = ViewType.SEPARATOR;
        View view = inflater.inflate(vt.layoutId, parent, false);
        ViewHolder viewHolder = new ViewHolder(vt, view);
        // Each side gets 15% of the screen width, so on a 1080 px screen the line is inset by 162
        // px on both sides.
        int margin = (int)(AppHelper.getScreenWidth(activity) * 0.15);
        int pad = (int)(10 * sizeScaleFactor);
        view.setPadding(margin, pad, margin, pad);
        ViewGroup.LayoutParams p = view.findViewById(R.id.separator).getLayoutParams();
        // The separator line is 1 dp thick, for example 2 px when dpScaleFactor is 2.
        p.height = (int)(1 * dpScaleFactor);
        return viewHolder;
    }

    private ViewHolder createViewHolder(ViewType viewType, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Without an inflater it returns a blank View of type UNKNOWN, which getView neither binds
        // nor styles.
        if(inflater == null) return new ViewHolder(ViewType.UNKNOWN, new View(activity));
        switch (viewType) {
            case SEPARATOR: return createSeparatorViewHolder(inflater, parent);
            case HEADER: return createHeaderViewHolder(inflater, parent);
            // default falls through to ACTION, so UNKNOWN or any other type still gets an action
            // row.
            default:
            case ACTION: return createActionViewHolder(inflater, parent);
        }
    }

    private Integer getActionBackgroundColor() {
        return (actionBackgroundColor == null) ? (Integer)Color.WHITE : actionBackgroundColor;
    }

    private Integer getActionTextColor() {
        return (actionTextColor == null) ? (Integer)Color.BLACK : actionTextColor;
    }

    private Integer getActionTextColorSelected() {
        // Without an override, selected actions use the button_no_bg_text_color_default resource
        // color.
        return (actionTextColorSelected == null) ? (Integer)ContextCompat.getColor(activity, R.color.button_no_bg_text_color_default) : actionTextColorSelected;
    }

    private int getHeaderBackgroundColor() {
        return (headerBackgroundColor == null) ? ContextCompat.getColor(activity, R.color.legacy_app_theme_main_color) : headerBackgroundColor;
    }

    private int getHeaderTextColor() {
        return (headerTextColor == null) ? Color.WHITE : headerTextColor;
    }

    /**
     * Called on every getView for action rows because the text color depends on the item's
     * selected state, and recycled rows may carry the other color.
     */
    public void bindActionView(ViewHolder viewHolder, CustomActionDialogItem item) {
        if(viewHolder.actionTextView != null) {
            viewHolder.actionTextView.setText(item.getLabel());
            int textColor = (item.isSelected()) ? getActionTextColorSelected() : getActionTextColor();
            viewHolder.actionTextView.setTextColor(textColor);
        }
    }

    public void bindHeaderView(ViewHolder viewHolder, CustomActionDialogItem item) {
        if(viewHolder.actionTextView != null) {
            viewHolder.actionTextView.setText(item.getLabel());
        }
    }

    /**
     * Item types other than SEPARATOR and HEADER map to ACTION.
     */
    public ViewType getViewType(int position) {
        CustomActionDialogItem<T> action = resource.get(position);
        switch (action.getType()) {
            case SEPARATOR: return ViewType.SEPARATOR;
            case HEADER: return ViewType.HEADER;
            default:
            case ACTION: return ViewType.ACTION;
        }
    }

    @Override
    public int getCount() {
        return resource.size();
    }

    @Override
    public CustomActionDialogItem getItem(int position) {
        return resource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's layout resource, so every item of the same type reports the same id.
        return getViewType(position).layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (convertView!=null) ? (ViewHolder)convertView.getTag() : null;
        ViewType viewType = getViewType(position);
        // A recycled view is used only if its tag holds a ViewHolder of the needed type; otherwise
        // a new row is built and tagged for later reuse.
        if(viewHolder == null || viewHolder.viewType != viewType) {
            viewHolder = createViewHolder(viewType, parent);
            viewHolder.rootView.setTag(viewHolder);
        }
        if(resource != null) {
            switch (viewHolder.viewType) {
                case HEADER: bindHeaderView(viewHolder, resource.get(position)); break;
                case ACTION: bindActionView(viewHolder, resource.get(position)); break;
                // Separator and UNKNOWN rows have no text to bind.
                default: break;
            }
        }

        return viewHolder.rootView;
    }


    public void setActionBackgroundColor(Integer actionBackgroundColor) {
        this.actionBackgroundColor = actionBackgroundColor;
    }

    public void setActionTextColor(Integer actionTextColor) {
        this.actionTextColor = actionTextColor;
    }

    public void setActionTextColorSelected(Integer actionTextColorSelected) {
        this.actionTextColorSelected = actionTextColorSelected;
    }

    public void setHeaderBackgroundColor(Integer headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setHeaderBackgroundColorCode(String backGroundColorCode) {
        setHeaderBackgroundColor(Color.parseColor(backGroundColorCode));
    }

    public void setHeaderBackgroundColorResId(int backgroundColorResId) {
        setHeaderBackgroundColor(ContextCompat.getColor(activity, backgroundColorResId));
    }

    public void setHeaderTextColor(Integer headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    public void setHeaderTextColorCode(String headerTextColorCode) {
        setHeaderTextColor(Color.parseColor(headerTextColorCode));
    }

    public void setHeaderTextColorResId(int headerTextColorResId) {
        setHeaderTextColor(ContextCompat.getColor(activity, headerTextColorResId));
    }
}
