/*
 * Holds one register's fields and supplies static data-binding adapters that turn its value, unit
 * and warn flag into view content. Layouts bind the attributes homeDevWarn, regUnit, regWarn,
 * regValue and regType; each adapter receives the bound values directly and reads no model state.
 * Only name, value and warn have setters; the other fields are read-only once the model is built.
 */
package com.example.alexl.dvceicd.http.model;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;

import com.example.alexl.dvceicd.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One register of a device. Java, because callers use both property and accessor forms.
 */
public class ResourceModel extends BaseObservable implements Serializable {
    private int addr;
    private String name;
    private String type;
    private String value;
    private String unit;
    /**
     * In the register list, a Bool register with rw set gets the switch layout, and one without it
     * gets the read-only layout.
     */
    private boolean rw;
    private boolean show;
    private boolean warn;
    /**
     * Starts empty, so a model built without choices gives an empty list; a choice's position in
     * this list is the value written.
     */
    private List<Item> items = new ArrayList<>();

    public int getAddr() { return addr; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getUnit() { return unit; }
    public boolean getRw() { return rw; }
    public boolean getShow() { return show; }
    public boolean getWarn() { return warn; }
    /**
     * Same flag as getWarn, offered in both accessor forms.
     */
    public boolean isWarn() { return warn; }
    public void setWarn(boolean warn) { this.warn = warn; }
    public List<Item> getItems() { return items; }

    @BindingAdapter("homeDevWarn")
    public static void setHomeDevWarn(ImageView view, boolean warn) {
        // Resource id 0 means no image, so the icon is cleared when there is no warning.
        view.setImageResource(warn ? R.drawable.tips_error_ic : 0);
    }

    @BindingAdapter({"regUnit", "regWarn"})
    public static void setRegUnit(TextView view, String unit, boolean warn) {
        view.setText(unit);
        // The warning color replaces black whenever warn is set, whatever the unit text.
        view.setTextColor(warn ? Color.parseColor("#FFA10F") : Color.BLACK);
    }

    /** A Bool register shows 开启/关闭, any other type its value. */
    @BindingAdapter({"regValue", "regType", "regWarn"})
    public static void setRegValue(TextView view, String value, String type, boolean warn) {
        // Only the exact text true counts as on: a Bool with value "1" or "TRUE" shows 关闭, and a
        // null type falls through to the raw value, because "Bool".equals(null) is false.
        view.setText("Bool".equals(type) ? ("true".equals(value) ? "开启" : "关闭") : value);
        view.setTextColor(warn ? Color.parseColor("#FFA10F") : Color.BLACK);
    }
}
