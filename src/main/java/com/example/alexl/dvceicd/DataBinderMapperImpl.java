/*
 * Turns an Android layout resource id and its inflated root view into the matching data-binding
 * object for 54 item and template layouts of this app, and answers the reverse lookups a data
 * binding mapper is asked for. getDataBinder first translates a resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 54. It then checks the root view's tag
 * against the expected "layout/<name>_0" text and constructs the matching binding class, handing
 * every number without a case in its own switch to internalGetViewDataBinding1. getLayoutId runs
 * the other way, from such a tag string to the resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString maps the two binding variable ids to names through InnerBrLookup. All tables
 * are static, filled once by class initialisers and only read afterwards, and collectDependencies
 * names the two further mappers whose layouts this one does not list.
 */
package com.example.alexl.dvceicd;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.alexl.dvceicd.databinding.GroupDeviceTemplateBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemBatchDetailsBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemComboBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemConsumptionBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemConsumptionTelBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceEasyItemRegisterEnumBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceEasyItemRegisterSwitchBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceEasyItemRegisterSwitchOnlyReadBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceEasyItemRegisterValueBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceGroupBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceGroupSetBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceLinkBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceProjectDeviceBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceProjectGroupBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceProjectItemDeviceBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceProjectItemRegisterEnumBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceProjectItemRegisterSwitchBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceProjectItemRegisterSwitchOnlyReadBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceProjectItemRegisterValueBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemDeviceSortBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemGroupSetBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemHistoryDataBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemHomeRegEnumBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemHomeRegEnumRowBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemHomeRegSwitchBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemHomeRegSwitchOnlyReadBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemHomeRegSwitchOnlyReadRowBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemHomeRegSwitchRowBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemHomeRegValueBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemHomeRegValueRowBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemIotcardBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemLinkDeviceBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemLinkSendResoureceBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemLinkageReceiveBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemLinkageSendBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemLinkageSendContentBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemNewsWarnBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemPayBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemReceiveResourceBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemRecordBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemRegHistoryBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemRegHistoryDataBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemRegSetBoolBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemRegSetEnumBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemRegSetValueBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemResourceHideBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemResourceSortBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemResourceTemplateEnumBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemResourceTemplateSwitchBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemResourceTemplateValueBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemSearchDeviceBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemTimeTaskBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemUserPermissionBindingImpl;
import com.example.alexl.dvceicd.databinding.ItemVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The overridden methods return 0 or null, rather than throwing, for layout ids and tags this
 * mapper does not know, so a caller can move on to other mappers; they throw only when a known
 * layout arrives with a missing or mismatched tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 or less as an unknown layout, so a layout numbered 0 could never be
   * bound. Each later constant is one more than the one before, giving the unbroken range 1 to 54
   * that the two switches cover between them.
   */
  private static final int LAYOUT_GROUPDEVICETEMPLATE = 1;

  private static final int LAYOUT_ITEMBATCHDETAILS = 2;

  private static final int LAYOUT_ITEMCOMBO = 3;

  private static final int LAYOUT_ITEMCONSUMPTION = 4;

  private static final int LAYOUT_ITEMCONSUMPTIONTEL = 5;

  /**
   * The four item_device_easy_item_register variants get separate numbers, 6 to 9, and separate
   * binding classes; the tag of the inflated view has to match the variant chosen by the resource
   * id.
   */
  private static final int LAYOUT_ITEMDEVICEEASYITEMREGISTERENUM = 6;

  private static final int LAYOUT_ITEMDEVICEEASYITEMREGISTERSWITCH = 7;

  private static final int LAYOUT_ITEMDEVICEEASYITEMREGISTERSWITCHONLYREAD = 8;

  private static final int LAYOUT_ITEMDEVICEEASYITEMREGISTERVALUE = 9;

  private static final int LAYOUT_ITEMDEVICEGROUP = 10;

  private static final int LAYOUT_ITEMDEVICEGROUPSET = 11;

  private static final int LAYOUT_ITEMDEVICELINK = 12;

  private static final int LAYOUT_ITEMDEVICEPROJECTDEVICE = 13;

  private static final int LAYOUT_ITEMDEVICEPROJECTGROUP = 14;

  /**
   * The device_project item layouts take 15 to 19, mirroring the device_easy register variants
   * with their own tags and binding classes.
   */
  private static final int LAYOUT_ITEMDEVICEPROJECTITEMDEVICE = 15;

  private static final int LAYOUT_ITEMDEVICEPROJECTITEMREGISTERENUM = 16;

  private static final int LAYOUT_ITEMDEVICEPROJECTITEMREGISTERSWITCH = 17;

  private static final int LAYOUT_ITEMDEVICEPROJECTITEMREGISTERSWITCHONLYREAD = 18;

  private static final int LAYOUT_ITEMDEVICEPROJECTITEMREGISTERVALUE = 19;

  private static final int LAYOUT_ITEMDEVICESORT = 20;

  private static final int LAYOUT_ITEMGROUPSET = 21;

  private static final int LAYOUT_ITEMHISTORYDATA = 22;

  private static final int LAYOUT_ITEMHOMEREGENUM = 23;

  /**
   * Number 24 is the last one with a case in the switch inside getDataSinder's single-view form;
   * any number without a case there is passed on to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMHOMEREGENUMROW = 24;

  /**
   * Numbers 25 to 54, from here down, are handled only by the cases in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMHOMEREGSWITCH = 25;

  private static final int LAYOUT_ITEMHOMEREGSWITCHONLYREAD = 26;

  private static final int LAYOUT_ITEMHOMEREGSWITCHONLYREADROW = 27;

  private static final int LAYOUT_ITEMHOMEREGSWITCHROW = 28;

  private static final int LAYOUT_ITEMHOMEREGVALUE = 29;

  private static final int LAYOUT_ITEMHOMEREGVALUEROW = 30;

  private static final int LAYOUT_ITEMIOTCARD = 31;

  private static final int LAYOUT_ITEMLINKDEVICE = 32;

  private static final int LAYOUT_ITEMLINKSENDRESOURECE = 33;

  private static final int LAYOUT_ITEMLINKAGERECEIVE = 34;

  private static final int LAYOUT_ITEMLINKAGESEND = 35;

  private static final int LAYOUT_ITEMLINKAGESENDCONTENT = 36;

  private static final int LAYOUT_ITEMNEWSWARN = 37;

  private static final int LAYOUT_ITEMPAY = 38;

  private static final int LAYOUT_ITEMRECEIVERESOURCE = 39;

  private static final int LAYOUT_ITEMRECORD = 40;

  private static final int LAYOUT_ITEMREGHISTORY = 41;

  private static final int LAYOUT_ITEMREGHISTORYDATA = 42;

  private static final int LAYOUT_ITEMREGSETBOOL = 43;

  private static final int LAYOUT_ITEMREGSETENUM = 44;

  private static final int LAYOUT_ITEMREGSETVALUE = 45;

  private static final int LAYOUT_ITEMRESOURCEHIDE = 46;

  private static final int LAYOUT_ITEMRESOURCESORT = 47;

  private static final int LAYOUT_ITEMRESOURCETEMPLATEENUM = 48;

  private static final int LAYOUT_ITEMRESOURCETEMPLATESWITCH = 49;

  private static final int LAYOUT_ITEMRESOURCETEMPLATEVALUE = 50;

  private static final int LAYOUT_ITEMSEARCHDEVICE = 51;

  private static final int LAYOUT_ITEMTIMETASK = 52;

  private static final int LAYOUT_ITEMUSERPERMISSION = 53;

  /**
   * 54 is the highest local number, and both lookup tables are created with an initial capacity of
   * 54, one slot per layout.
   */
  private static final int LAYOUT_ITEMVIDEO = 54;

  /**
   * Translates R.layout resource ids into the dense local numbers 1 to 54 that serve as case
   * labels in the two switches; a resource id missing from it reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

  static {
    // Each put pairs one resource id with its local constant. A layout absent here makes
    // getDataBinder return null for it even if a case exists, and two layouts sharing a constant
    // would reach the same case, where the second one's view would fail the tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_device_template, LAYOUT_GROUPDEVICETEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_batch_details, LAYOUT_ITEMBATCHDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_combo, LAYOUT_ITEMCOMBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consumption, LAYOUT_ITEMCONSUMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consumption_tel, LAYOUT_ITEMCONSUMPTIONTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_easy_item_register_enum, LAYOUT_ITEMDEVICEEASYITEMREGISTERENUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_easy_item_register_switch, LAYOUT_ITEMDEVICEEASYITEMREGISTERSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_easy_item_register_switch_only_read, LAYOUT_ITEMDEVICEEASYITEMREGISTERSWITCHONLYREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_easy_item_register_value, LAYOUT_ITEMDEVICEEASYITEMREGISTERVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_group, LAYOUT_ITEMDEVICEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_group_set, LAYOUT_ITEMDEVICEGROUPSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_link, LAYOUT_ITEMDEVICELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_project_device, LAYOUT_ITEMDEVICEPROJECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_project_group, LAYOUT_ITEMDEVICEPROJECTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_project_item_device, LAYOUT_ITEMDEVICEPROJECTITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_project_item_register_enum, LAYOUT_ITEMDEVICEPROJECTITEMREGISTERENUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_project_item_register_switch, LAYOUT_ITEMDEVICEPROJECTITEMREGISTERSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_project_item_register_switch_only_read, LAYOUT_ITEMDEVICEPROJECTITEMREGISTERSWITCHONLYREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_project_item_register_value, LAYOUT_ITEMDEVICEPROJECTITEMREGISTERVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_sort, LAYOUT_ITEMDEVICESORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_set, LAYOUT_ITEMGROUPSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_data, LAYOUT_ITEMHISTORYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_reg_enum, LAYOUT_ITEMHOMEREGENUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_reg_enum_row, LAYOUT_ITEMHOMEREGENUMROW);
    // Entries from here on map to numbers 25 and up, whose bindings are built in
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_reg_switch, LAYOUT_ITEMHOMEREGSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_reg_switch_only_read, LAYOUT_ITEMHOMEREGSWITCHONLYREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_reg_switch_only_read_row, LAYOUT_ITEMHOMEREGSWITCHONLYREADROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_reg_switch_row, LAYOUT_ITEMHOMEREGSWITCHROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_reg_value, LAYOUT_ITEMHOMEREGVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_reg_value_row, LAYOUT_ITEMHOMEREGVALUEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_iotcard, LAYOUT_ITEMIOTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_link_device, LAYOUT_ITEMLINKDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_link_send_resourece, LAYOUT_ITEMLINKSENDRESOURECE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linkage_receive, LAYOUT_ITEMLINKAGERECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linkage_send, LAYOUT_ITEMLINKAGESEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linkage_send_content, LAYOUT_ITEMLINKAGESENDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_warn, LAYOUT_ITEMNEWSWARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay, LAYOUT_ITEMPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_resource, LAYOUT_ITEMRECEIVERESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_record, LAYOUT_ITEMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reg_history, LAYOUT_ITEMREGHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reg_history_data, LAYOUT_ITEMREGHISTORYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reg_set_bool, LAYOUT_ITEMREGSETBOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reg_set_enum, LAYOUT_ITEMREGSETENUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reg_set_value, LAYOUT_ITEMREGSETVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_resource_hide, LAYOUT_ITEMRESOURCEHIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_resource_sort, LAYOUT_ITEMRESOURCESORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_resource_template_enum, LAYOUT_ITEMRESOURCETEMPLATEENUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_resource_template_switch, LAYOUT_ITEMRESOURCETEMPLATESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_resource_template_value, LAYOUT_ITEMRESOURCETEMPLATEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_device, LAYOUT_ITEMSEARCHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_task, LAYOUT_ITEMTIMETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_permission, LAYOUT_ITEMUSERPERMISSION);
    // Last put; the table now holds 54 pairs, one per constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEMVIDEO);
  }

  /**
   * Builds the binding for a single inflated root view. Example: R.layout.item_pay looks up to 38,
   * which has no case in the first switch, so internalGetViewDataBinding1 requires the tag to
   * equal "layout/item_pay_0" and returns a new ItemPayBindingImpl. An unknown resource id gives
   * null; a known id whose view has no tag throws RuntimeException, and one with any other tag
   * throws IllegalArgumentException naming the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table yields SparseIntArray's default 0, which fails the check below and
    // ends in the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and the same object is compared by every case, including those
      // in internalGetViewDataBinding1.
      final Object tag = view.getTag();
      // Checked before any dispatch, so a known layout whose root view has no tag fails here with
      // RuntimeException instead of reaching the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Covers local numbers 1 to 24. Every case either returns or throws, so execution continues
      // past the switch only for numbers that have no case here.
      switch(localizedLayoutId) {
        case  LAYOUT_GROUPDEVICETEMPLATE: {
          // equals is called on the literal, so any tag object is accepted and compared with
          // String.equals; a tag that is not a String with exactly this text, including one with a
          // different _N suffix, is rejected.
          if ("layout/group_device_template_0".equals(tag)) {
            // Each case constructs a new binding on every call; nothing is cached, so two calls
            // with the same view give two distinct instances.
            return new GroupDeviceTemplateBindingImpl(component, view);
          }
          // Thrown rather than returning null, so a view inflated from some other layout is
          // reported with its actual tag in the message.
          throw new IllegalArgumentException("The tag for group_device_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBATCHDETAILS: {
          if ("layout/item_batch_details_0".equals(tag)) {
            return new ItemBatchDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_batch_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMBO: {
          if ("layout/item_combo_0".equals(tag)) {
            return new ItemComboBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_combo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONSUMPTION: {
          if ("layout/item_consumption_0".equals(tag)) {
            return new ItemConsumptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_consumption is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONSUMPTIONTEL: {
          if ("layout/item_consumption_tel_0".equals(tag)) {
            return new ItemConsumptionTelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_consumption_tel is invalid. Received: " + tag);
        }
        // The resource id picks this case, and the tag must name the same layout; a view from the
        // switch or value variant would fail here even though its layout is also known.
        case  LAYOUT_ITEMDEVICEEASYITEMREGISTERENUM: {
          if ("layout/item_device_easy_item_register_enum_0".equals(tag)) {
            return new ItemDeviceEasyItemRegisterEnumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_easy_item_register_enum is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEEASYITEMREGISTERSWITCH: {
          if ("layout/item_device_easy_item_register_switch_0".equals(tag)) {
            return new ItemDeviceEasyItemRegisterSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_easy_item_register_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEEASYITEMREGISTERSWITCHONLYREAD: {
          if ("layout/item_device_easy_item_register_switch_only_read_0".equals(tag)) {
            return new ItemDeviceEasyItemRegisterSwitchOnlyReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_easy_item_register_switch_only_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEEASYITEMREGISTERVALUE: {
          if ("layout/item_device_easy_item_register_value_0".equals(tag)) {
            return new ItemDeviceEasyItemRegisterValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_easy_item_register_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEGROUP: {
          if ("layout/item_device_group_0".equals(tag)) {
            return new ItemDeviceGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEGROUPSET: {
          if ("layout/item_device_group_set_0".equals(tag)) {
            return new ItemDeviceGroupSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_group_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICELINK: {
          if ("layout/item_device_link_0".equals(tag)) {
            return new ItemDeviceLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEPROJECTDEVICE: {
          if ("layout/item_device_project_device_0".equals(tag)) {
            return new ItemDeviceProjectDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_project_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEPROJECTGROUP: {
          if ("layout/item_device_project_group_0".equals(tag)) {
            return new ItemDeviceProjectGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_project_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEPROJECTITEMDEVICE: {
          if ("layout/item_device_project_item_device_0".equals(tag)) {
            return new ItemDeviceProjectItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_project_item_device is invalid. Received: " + tag);
        }
        // Same rule for the device_project register variants, numbers 16 to 19: resource id and
        // tag have to name the same layout.
        case  LAYOUT_ITEMDEVICEPROJECTITEMREGISTERENUM: {
          if ("layout/item_device_project_item_register_enum_0".equals(tag)) {
            return new ItemDeviceProjectItemRegisterEnumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_project_item_register_enum is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEPROJECTITEMREGISTERSWITCH: {
          if ("layout/item_device_project_item_register_switch_0".equals(tag)) {
            return new ItemDeviceProjectItemRegisterSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_project_item_register_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEPROJECTITEMREGISTERSWITCHONLYREAD: {
          if ("layout/item_device_project_item_register_switch_only_read_0".equals(tag)) {
            return new ItemDeviceProjectItemRegisterSwitchOnlyReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_project_item_register_switch_only_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEPROJECTITEMREGISTERVALUE: {
          if ("layout/item_device_project_item_register_value_0".equals(tag)) {
            return new ItemDeviceProjectItemRegisterValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_project_item_register_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESORT: {
          if ("layout/item_device_sort_0".equals(tag)) {
            return new ItemDeviceSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPSET: {
          if ("layout/item_group_set_0".equals(tag)) {
            return new ItemGroupSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYDATA: {
          if ("layout/item_history_data_0".equals(tag)) {
            return new ItemHistoryDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEREGENUM: {
          if ("layout/item_home_reg_enum_0".equals(tag)) {
            return new ItemHomeRegEnumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_reg_enum is invalid. Received: " + tag);
        }
        // Last case of this switch, number 24; the _row layout has its own tag and binding class,
        // separate from item_home_reg_enum at 23.
        case  LAYOUT_ITEMHOMEREGENUMROW: {
          if ("layout/item_home_reg_enum_row_0".equals(tag)) {
            return new ItemHomeRegEnumRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_reg_enum_row is invalid. Received: " + tag);
        }
      }
      // The remaining layouts are resolved in the second lookup method.
      return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
    }
    // Reached only when the resource id is not one of this mapper's 54 layouts; the null tells the
    // caller this mapper has no binding for it.
    return null;
  }

  /**
   * Second half of the dispatch, for local numbers 25 to 54. It does no null check of its own
   * because getDataBinder has already thrown for a null tag; called with null, the matching case
   * would throw IllegalArgumentException reporting "Received: null".
   */
  private  ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Same pattern as the first switch: exact text match on the tag, a new binding on success,
    // IllegalArgumentException otherwise.
    switch(localizedLayoutId) {
      case  LAYOUT_ITEMHOMEREGSWITCH: {
        if ("layout/item_home_reg_switch_0".equals(tag)) {
          return new ItemHomeRegSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_reg_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEREGSWITCHONLYREAD: {
        if ("layout/item_home_reg_switch_only_read_0".equals(tag)) {
          return new ItemHomeRegSwitchOnlyReadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_reg_switch_only_read is invalid. Received: " + tag);
      }
      // The only_read, row and only_read_row forms of item_home_reg_switch are four separate
      // layouts, numbers 25 to 28, each checked against its own tag.
      case  LAYOUT_ITEMHOMEREGSWITCHONLYREADROW: {
        if ("layout/item_home_reg_switch_only_read_row_0".equals(tag)) {
          return new ItemHomeRegSwitchOnlyReadRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_reg_switch_only_read_row is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEREGSWITCHROW: {
        if ("layout/item_home_reg_switch_row_0".equals(tag)) {
          return new ItemHomeRegSwitchRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_reg_switch_row is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEREGVALUE: {
        if ("layout/item_home_reg_value_0".equals(tag)) {
          return new ItemHomeRegValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_reg_value is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEREGVALUEROW: {
        if ("layout/item_home_reg_value_row_0".equals(tag)) {
          return new ItemHomeRegValueRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_reg_value_row is invalid. Received: " + tag);
      }
      // Number 31; from here the cases follow the constants in ascending order, one per layout.
      case  LAYOUT_ITEMIOTCARD: {
        if ("layout/item_iotcard_0".equals(tag)) {
          return new ItemIotcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_iotcard is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLINKDEVICE: {
        if ("layout/item_link_device_0".equals(tag)) {
          return new ItemLinkDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_link_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLINKSENDRESOURECE: {
        if ("layout/item_link_send_resourece_0".equals(tag)) {
          return new ItemLinkSendResoureceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_link_send_resourece is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLINKAGERECEIVE: {
        if ("layout/item_linkage_receive_0".equals(tag)) {
          return new ItemLinkageReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_linkage_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLINKAGESEND: {
        if ("layout/item_linkage_send_0".equals(tag)) {
          return new ItemLinkageSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_linkage_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLINKAGESENDCONTENT: {
        if ("layout/item_linkage_send_content_0".equals(tag)) {
          return new ItemLinkageSendContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_linkage_send_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWSWARN: {
        if ("layout/item_news_warn_0".equals(tag)) {
          return new ItemNewsWarnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_warn is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAY: {
        if ("layout/item_pay_0".equals(tag)) {
          return new ItemPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECEIVERESOURCE: {
        if ("layout/item_receive_resource_0".equals(tag)) {
          return new ItemReceiveResourceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_receive_resource is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORD: {
        if ("layout/item_record_0".equals(tag)) {
          return new ItemRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGHISTORY: {
        if ("layout/item_reg_history_0".equals(tag)) {
          return new ItemRegHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reg_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGHISTORYDATA: {
        if ("layout/item_reg_history_data_0".equals(tag)) {
          return new ItemRegHistoryDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reg_history_data is invalid. Received: " + tag);
      }
      // The bool, enum and value forms of reg_set each need their own tag text, so a view inflated
      // from one of them cannot be bound as another.
      case  LAYOUT_ITEMREGSETBOOL: {
        if ("layout/item_reg_set_bool_0".equals(tag)) {
          return new ItemRegSetBoolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reg_set_bool is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGSETENUM: {
        if ("layout/item_reg_set_enum_0".equals(tag)) {
          return new ItemRegSetEnumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reg_set_enum is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREGSETVALUE: {
        if ("layout/item_reg_set_value_0".equals(tag)) {
          return new ItemRegSetValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reg_set_value is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESOURCEHIDE: {
        if ("layout/item_resource_hide_0".equals(tag)) {
          return new ItemResourceHideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_resource_hide is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESOURCESORT: {
        if ("layout/item_resource_sort_0".equals(tag)) {
          return new ItemResourceSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_resource_sort is invalid. Received: " + tag);
      }
      // The resource_template enum, switch and value layouts, numbers 48 to 50, follow the same
      // one-tag-per-layout rule.
      case  LAYOUT_ITEMRESOURCETEMPLATEENUM: {
        if ("layout/item_resource_template_enum_0".equals(tag)) {
          return new ItemResourceTemplateEnumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_resource_template_enum is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESOURCETEMPLATESWITCH: {
        if ("layout/item_resource_template_switch_0".equals(tag)) {
          return new ItemResourceTemplateSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_resource_template_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESOURCETEMPLATEVALUE: {
        if ("layout/item_resource_template_value_0".equals(tag)) {
          return new ItemResourceTemplateValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_resource_template_value is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHDEVICE: {
        if ("layout/item_search_device_0".equals(tag)) {
          return new ItemSearchDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMETASK: {
        if ("layout/item_time_task_0".equals(tag)) {
          return new ItemTimeTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERPERMISSION: {
        if ("layout/item_user_permission_0".equals(tag)) {
          return new ItemUserPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_permission is invalid. Received: " + tag);
      }
      // Highest local number, 54, and the last case.
      case  LAYOUT_ITEMVIDEO: {
        if ("layout/item_video_0".equals(tag)) {
          return new ItemVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
      }
    }
    // Returns null for a local number with no case in either switch; every number from 1 to 54 has
    // one, 24 cases above in getDataBinder and 30 here.
    return null;
  }

  /**
   * Variant for a binding whose root spans several views. For a known resource id it only checks
   * that the first view has a tag, throwing RuntimeException if not; every path then returns null,
   * so this mapper creates no binding from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Comes first, so a null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; 0 means the id is not one of this mapper's
    // layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag text to its layout resource id. Example:
   * "layout/item_video_0" returns R.layout.item_video. A null tag returns 0 without touching the
   * map, and any text not among the 54 keys also returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that nested class's static initialiser, so
    // the HashMap is filled on first use and not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for a missing key; unboxing that null to int would throw
    // NullPointerException, so the ternary maps it to 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name: 0 gives "_all", 1 gives "m", and any other id gives
   * null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout table, InnerBrLookup is initialised on its first use here, and a missing
    // id passes straight through as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new ArrayList of two freshly created mapper instances on each call, so that layouts
   * and variable ids belonging to those libraries can be resolved through them instead of this
   * mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper of the data binding library's base adapters module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the com.drake.brv library, whose layouts appear in none of this class's tables.
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the variable-id table in its own nested class, so the SparseArray is built only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Package-private static field; in the code shown only convertBrIdToString reads it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is paired with "_all"; convertBrIdToString returns this text for 0.
      sKeys.put(0, "_all");
      // Id 1 is the only other entry; any id of 2 or more, or below 0, is absent and reads as
      // null.
      sKeys.put(1, "m");
    }
  }

  /**
   * Tag-text-to-resource-id table read by getLayoutId, loaded lazily by the same nested-class
   * mechanism as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds one key per layout, 54 in all, matching INTERNAL_LAYOUT_ID_LOOKUP; the initial
     * capacity sizes the map but does not cap it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Each key is the exact tag text that getDataBinder compares for the same layout. A layout
      // added or renamed must agree in three places, this map, INTERNAL_LAYOUT_ID_LOOKUP and its
      // switch case, or getLayoutId and getDataBinder will disagree about it.
      sKeys.put("layout/group_device_template_0", com.example.alexl.dvceicd.R.layout.group_device_template);
      sKeys.put("layout/item_batch_details_0", com.example.alexl.dvceicd.R.layout.item_batch_details);
      sKeys.put("layout/item_combo_0", com.example.alexl.dvceicd.R.layout.item_combo);
      sKeys.put("layout/item_consumption_0", com.example.alexl.dvceicd.R.layout.item_consumption);
      sKeys.put("layout/item_consumption_tel_0", com.example.alexl.dvceicd.R.layout.item_consumption_tel);
      sKeys.put("layout/item_device_easy_item_register_enum_0", com.example.alexl.dvceicd.R.layout.item_device_easy_item_register_enum);
      sKeys.put("layout/item_device_easy_item_register_switch_0", com.example.alexl.dvceicd.R.layout.item_device_easy_item_register_switch);
      sKeys.put("layout/item_device_easy_item_register_switch_only_read_0", com.example.alexl.dvceicd.R.layout.item_device_easy_item_register_switch_only_read);
      sKeys.put("layout/item_device_easy_item_register_value_0", com.example.alexl.dvceicd.R.layout.item_device_easy_item_register_value);
      sKeys.put("layout/item_device_group_0", com.example.alexl.dvceicd.R.layout.item_device_group);
      sKeys.put("layout/item_device_group_set_0", com.example.alexl.dvceicd.R.layout.item_device_group_set);
      sKeys.put("layout/item_device_link_0", com.example.alexl.dvceicd.R.layout.item_device_link);
      sKeys.put("layout/item_device_project_device_0", com.example.alexl.dvceicd.R.layout.item_device_project_device);
      sKeys.put("layout/item_device_project_group_0", com.example.alexl.dvceicd.R.layout.item_device_project_group);
      sKeys.put("layout/item_device_project_item_device_0", com.example.alexl.dvceicd.R.layout.item_device_project_item_device);
      sKeys.put("layout/item_device_project_item_register_enum_0", com.example.alexl.dvceicd.R.layout.item_device_project_item_register_enum);
      sKeys.put("layout/item_device_project_item_register_switch_0", com.example.alexl.dvceicd.R.layout.item_device_project_item_register_switch);
      sKeys.put("layout/item_device_project_item_register_switch_only_read_0", com.example.alexl.dvceicd.R.layout.item_device_project_item_register_switch_only_read);
      sKeys.put("layout/item_device_project_item_register_value_0", com.example.alexl.dvceicd.R.layout.item_device_project_item_register_value);
      sKeys.put("layout/item_device_sort_0", com.example.alexl.dvceicd.R.layout.item_device_sort);
      sKeys.put("layout/item_group_set_0", com.example.alexl.dvceicd.R.layout.item_group_set);
      sKeys.put("layout/item_history_data_0", com.example.alexl.dvceicd.R.layout.item_history_data);
      sKeys.put("layout/item_home_reg_enum_0", com.example.alexl.dvceicd.R.layout.item_home_reg_enum);
      sKeys.put("layout/item_home_reg_enum_row_0", com.example.alexl.dvceicd.R.layout.item_home_reg_enum_row);
      // From here the keys belong to layouts whose bindings are built in
      // internalGetViewDataBinding1; the map itself has no such split.
      sKeys.put("layout/item_home_reg_switch_0", com.example.alexl.dvceicd.R.layout.item_home_reg_switch);
      sKeys.put("layout/item_home_reg_switch_only_read_0", com.example.alexl.dvceicd.R.layout.item_home_reg_switch_only_read);
      sKeys.put("layout/item_home_reg_switch_only_read_row_0", com.example.alexl.dvceicd.R.layout.item_home_reg_switch_only_read_row);
      sKeys.put("layout/item_home_reg_switch_row_0", com.example.alexl.dvceicd.R.layout.item_home_reg_switch_row);
      sKeys.put("layout/item_home_reg_value_0", com.example.alexl.dvceicd.R.layout.item_home_reg_value);
      sKeys.put("layout/item_home_reg_value_row_0", com.example.alexl.dvceicd.R.layout.item_home_reg_value_row);
      sKeys.put("layout/item_iotcard_0", com.example.alexl.dvceicd.R.layout.item_iotcard);
      sKeys.put("layout/item_link_device_0", com.example.alexl.dvceicd.R.layout.item_link_device);
      sKeys.put("layout/item_link_send_resourece_0", com.example.alexl.dvceicd.R.layout.item_link_send_resourece);
      sKeys.put("layout/item_linkage_receive_0", com.example.alexl.dvceicd.R.layout.item_linkage_receive);
      sKeys.put("layout/item_linkage_send_0", com.example.alexl.dvceicd.R.layout.item_linkage_send);
      sKeys.put("layout/item_linkage_send_content_0", com.example.alexl.dvceicd.R.layout.item_linkage_send_content);
      sKeys.put("layout/item_news_warn_0", com.example.alexl.dvceicd.R.layout.item_news_warn);
      sKeys.put("layout/item_pay_0", com.example.alexl.dvceicd.R.layout.item_pay);
      sKeys.put("layout/item_receive_resource_0", com.example.alexl.dvceicd.R.layout.item_receive_resource);
      sKeys.put("layout/item_record_0", com.example.alexl.dvceicd.R.layout.item_record);
      sKeys.put("layout/item_reg_history_0", com.example.alexl.dvceicd.R.layout.item_reg_history);
      sKeys.put("layout/item_reg_history_data_0", com.example.alexl.dvceicd.R.layout.item_reg_history_data);
      sKeys.put("layout/item_reg_set_bool_0", com.example.alexl.dvceicd.R.layout.item_reg_set_bool);
      sKeys.put("layout/item_reg_set_enum_0", com.example.alexl.dvceicd.R.layout.item_reg_set_enum);
      sKeys.put("layout/item_reg_set_value_0", com.example.alexl.dvceicd.R.layout.item_reg_set_value);
      sKeys.put("layout/item_resource_hide_0", com.example.alexl.dvceicd.R.layout.item_resource_hide);
      sKeys.put("layout/item_resource_sort_0", com.example.alexl.dvceicd.R.layout.item_resource_sort);
      sKeys.put("layout/item_resource_template_enum_0", com.example.alexl.dvceicd.R.layout.item_resource_template_enum);
      sKeys.put("layout/item_resource_template_switch_0", com.example.alexl.dvceicd.R.layout.item_resource_template_switch);
      sKeys.put("layout/item_resource_template_value_0", com.example.alexl.dvceicd.R.layout.item_resource_template_value);
      sKeys.put("layout/item_search_device_0", com.example.alexl.dvceicd.R.layout.item_search_device);
      sKeys.put("layout/item_time_task_0", com.example.alexl.dvceicd.R.layout.item_time_task);
      sKeys.put("layout/item_user_permission_0", com.example.alexl.dvceicd.R.layout.item_user_permission);
      // Last of the 54 keys; a tag with any other text, such as a _1 suffix, is not found and
      // getLayoutId returns 0.
      sKeys.put("layout/item_video_0", com.example.alexl.dvceicd.R.layout.item_video);
    }
  }
}
