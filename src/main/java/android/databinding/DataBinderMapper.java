/*
 * Resolves the app's data-binding lookups: a layout resource id plus an inflated view yields the
 * matching generated binding object, a root view tag string yields a layout id, and a bindable
 * property id yields its name. The three lookups share no state, but the tag lookup and the view
 * lookup cover the same six layouts, so any id returned by getLayoutId is also handled by
 * getDataBinder. Unknown inputs give null or 0 rather than an exception.
 */
package android.databinding;

import android.view.View;

import at.ralrolin.herbert.databinding.ActivityDeviceDetailBinding;
import at.ralrolin.herbert.databinding.ActivityDfuBinding;
import at.ralrolin.herbert.databinding.DialogNameBinding;
import at.ralrolin.herbert.databinding.FragmentHomeBinding;
import at.ralrolin.herbert.databinding.FragmentPlantsBinding;
import at.ralrolin.herbert.databinding.ItemDeviceBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Each case hands the view to that layout's generated static bind method together with the given
   * component; any layout id not listed falls through to null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case at.ralrolin.herbert.R.layout.activity_device_detail: {
        return ActivityDeviceDetailBinding.bind(view, bindingComponent);
      }
      case at.ralrolin.herbert.R.layout.activity_dfu: {
        return ActivityDfuBinding.bind(view, bindingComponent);
      }
      case at.ralrolin.herbert.R.layout.dialog_name: {
        return DialogNameBinding.bind(view, bindingComponent);
      }
      case at.ralrolin.herbert.R.layout.fragment_home: {
        return FragmentHomeBinding.bind(view, bindingComponent);
      }
      case at.ralrolin.herbert.R.layout.fragment_plants: {
        return FragmentPlantsBinding.bind(view, bindingComponent);
      }
      case at.ralrolin.herbert.R.layout.item_device: {
        return ItemDeviceBinding.bind(view, bindingComponent);
      }
    }
    return null;
  }

  /**
   * Returns null for any views array and layout id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * A tag is the layout path plus a "_0" suffix, for example "layout/item_device_0" maps to
   * R.layout.item_device; a null or unrecognised tag gives 0.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the tag to one candidate cheaply, but each case still needs
    // its equals check because unrelated strings can share a hash code; a mismatch breaks out and
    // returns 0.
    final int code = tag.hashCode();
    switch(code) {
      case -1657050247: {
        if(tag.equals("layout/activity_dfu_0")) {
          return at.ralrolin.herbert.R.layout.activity_dfu;
        }
        break;
      }
      case 773037472: {
        if(tag.equals("layout/activity_device_detail_0")) {
          return at.ralrolin.herbert.R.layout.activity_device_detail;
        }
        break;
      }
      case 333593646: {
        if(tag.equals("layout/dialog_name_0")) {
          return at.ralrolin.herbert.R.layout.dialog_name;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return at.ralrolin.herbert.R.layout.fragment_home;
        }
        break;
      }
      case -667814269: {
        if(tag.equals("layout/fragment_plants_0")) {
          return at.ralrolin.herbert.R.layout.fragment_plants;
        }
        break;
      }
      case 679319054: {
        if(tag.equals("layout/item_device_0")) {
          return at.ralrolin.herbert.R.layout.item_device;
        }
        break;
      }
    }
    return 0;
  }

  String convertBrIdToString(int id) {
    // Ids below 0 or at or past the table length give null instead of an index exception.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  private static class InnerBrLookup {
    /**
     * Indexed by the BR constants, so the order must stay in step with BR: index 4 is "device",
     * matching BR.device = 4, and index 0 is "_all".
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"auto"
      ,"brightness"
      ,"callback"
      ,"device"
      ,"holiday"
      ,"hour"
      ,"isEmpty"
      ,"isRefreshing"
      ,"level"
      ,"levelText"
      ,"minute"
      ,"name"
      ,"on"
      ,"percentageLevel"
      ,"smoothChange"
      ,"status"
      ,"viewmodel"
      ,"waterNeeded"};
  }
}
