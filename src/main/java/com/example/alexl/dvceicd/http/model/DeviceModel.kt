/*
 * Models one device row for a BRV list. It implements the library's position, drag, expand and
 * hover item interfaces so a row can be dragged up or down and expanded into its resource list. It
 * extends BaseObservable for data binding and is Serializable. The companion object holds binding
 * adapters that turn the online, SIM and warning flags into an icon, a text color and a status
 * string.
 */
package com.example.alexl.dvceicd.http.model

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import com.drake.brv.item.ItemDrag
import com.drake.brv.item.ItemExpand
import com.drake.brv.item.ItemHover
import com.drake.brv.item.ItemPosition
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppApplication
import com.example.alexl.dvceicd.http.glide.GlideApp
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Every field has a default, so the class can be built with no arguments.
 */
data class DeviceModel(
    var id:Int = 0,
    var name: String = "",
    var ico: String = "",
    var index: Int = 0,
    //设备状态
    var online :Boolean = false,
    var select :Boolean = false,
    var permissions:Permissions = Permissions(),
    //sim卡状态
    var simStatus: Boolean = false,
    //预警状态
    var warn : Boolean = false,
    override var itemPosition: Int = 0,
    var checked:Boolean = false,
    override var itemOrientationDrag: Int = ItemTouchHelper.DOWN or ItemTouchHelper.UP,
    var listResourceDTO:MutableList<ResourceModel> = mutableListOf(),


    override var itemHover: Boolean = false,
    override var itemExpand: Boolean = false,
    override var itemGroupPosition: Int = 0,
    ):BaseObservable(), ItemPosition, ItemDrag, Serializable, ItemExpand,
    ItemHover {
    /**
     * The children shown when the row expands are the device's resources. The setter casts what it
     * is given, so anything assigned must be a MutableList<ResourceModel>, or a ClassCastException
     * is thrown.
     */
    override var itemSublist: List<Any?>?
        get() = listResourceDTO
        set(value) {
            listResourceDTO = value as MutableList<ResourceModel>
        }

    companion object{
        /**
         * Used when both imageLoad and deviceState are set on an ImageView. The online or offline
         * drawable serves as both the placeholder and the error image, so a failed or empty URL
         * still shows the device's state.
         */
        @BindingAdapter(value =["imageLoad","deviceState"])
        @JvmStatic
        fun loadImage(imageView: ImageView,  url: String?,deviceState:Boolean){
            if(deviceState) {
         GlideApp.with(imageView).load(url).placeholder(R.drawable.ic_device_device_online).error(R.drawable.ic_device_device_online).into(imageView)
     }else{
                GlideApp.with(imageView).load(url).placeholder(R.drawable.ic_device_offline).error(R.drawable.ic_device_offline).into(imageView)
            }
    }


        @JvmStatic
        @BindingAdapter(value = ["online","simStatus","warn"], requireAll = true)
        fun setDevState(
            devState: TextView,
             online: Boolean,
             simStatus: Boolean,
            warn: Boolean,
        ) {
            // Branch order decides the result. With online=true, warn=true and simStatus=true the
            // text is red "warn". If warn is false instead, it is green "online". Any offline
            // device with a SIM is black "offline" whatever warn is. simStatus=false gives red
            // "arrears" whatever online and warn are. For example, online=false, simStatus=false,
            // warn=true falls through to the arrears branch.
            if(online&&warn&&simStatus) {
                devState.setTextColor(
                    ContextCompat.getColor(
                        devState.context,
                        R.color.Red,
                    ),
                )
                // Strings come from the application context's resources; if that context is null,
                // the text is set to null.
                devState.text =  AppApplication.get_context()?.resources?.getString(R.string.device_item_warn)
            }else if(online&&!warn&&simStatus){
                devState.setTextColor( Color.parseColor("#02970C"))
                devState.text = AppApplication.get_context()?.resources?.getString(R.string.device_item_online)
            }else if(!online&&simStatus){
                devState.setTextColor( Color.parseColor("#000000"))
                devState.text = AppApplication.get_context()?.resources?.getString(R.string.device_item_offline)
            }else if(!simStatus){
                devState.setTextColor( Color.parseColor("#ffcc0000"))
                devState.text = AppApplication.get_context()?.resources?.getString(R.string.device_item_arrears)
            }else{
                devState.text = AppApplication.get_context()?.resources?.getString(R.string.device_item_error)
            }
    }

    /**
     * The home-screen variant uses only the online flag: green text for online, orange for
     * offline.
     */
    @JvmStatic
    @BindingAdapter(value = ["homeOnline"], requireAll = true)
    fun setHomeDevState(
        devState: TextView,
        online: Boolean,
       ) {
        if(online) {
            devState.setTextColor( Color.parseColor("#5CB354"))
            devState.text = AppApplication.get_context()?.resources?.getString(R.string.device_home_reg_online)
        }else{
            devState.setTextColor( Color.parseColor("#FFA10F"))
            devState.text = AppApplication.get_context()?.resources?.getString(R.string.device_home_reg_offline)
        }
    }
    }
}
