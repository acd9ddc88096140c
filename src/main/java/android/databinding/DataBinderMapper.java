/*
 * Maps Android layout resources to their data-binding classes and back. getDataBinder picks the
 * binding class for a layout id and binds it to a view, and getLayoutId turns a layout tag string
 * into that same layout id. convertBrIdToString turns a binding-field index into its name. The
 * lookups share no state, and each answers unknown input with null or 0 rather than throwing.
 */
package android.databinding;

import android.view.View;

import com.example.inventory_module.databinding.DayEntryFormItemBinding;
import com.example.inventory_module.databinding.FragmentColdChainBinding;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.databinding.ActivityMainBinding;
import org.caldalio.android.norad.databinding.ActivitySearchBinding;
import org.caldalio.android.norad.databinding.DialogAdditionalFieldsBinding;
import org.caldalio.android.norad.databinding.DialogDailyReportDownloadBinding;
import org.caldalio.android.norad.databinding.DialogDefaulterDownloadBinding;
import org.caldalio.android.norad.databinding.DrawerHeaderBinding;
import org.caldalio.android.norad.databinding.FragmentBiodataBinding;
import org.caldalio.android.norad.databinding.FragmentChildEnrollmentBinding;
import org.caldalio.android.norad.databinding.FragmentSearchFilterBinding;
import org.caldalio.android.norad.databinding.FragmentZeroImmBinding;
import org.caldalio.android.norad.databinding.SearchFilterLayoutBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }

  /**
   * Dispatches on the layout resource id and returns what that binding class's static bind
   * produces for the given view and component. An id that is not listed falls out of the switch
   * and yields null.
   */
  public android.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case R.layout.activity_main: {
        return ActivityMainBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_search: {
        return ActivitySearchBinding.bind(view, bindingComponent);
      }
      case R.layout.day_entry_form_item: {
        return DayEntryFormItemBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_additional_fields: {
        return DialogAdditionalFieldsBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_daily_report_download: {
        return DialogDailyReportDownloadBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_defaulter_download: {
        return DialogDefaulterDownloadBinding.bind(view, bindingComponent);
      }
      case R.layout.drawer_header: {
        return DrawerHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_biodata: {
        return FragmentBiodataBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_child_enrollment: {
        return FragmentChildEnrollmentBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_cold_chain: {
        return FragmentColdChainBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_search_filter: {
        return FragmentSearchFilterBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_zero_imm: {
        return FragmentZeroImmBinding.bind(view, bindingComponent);
      }
      case R.layout.search_filter_layout: {
        return SearchFilterLayoutBinding.bind(view, bindingComponent);
      }
    }
    return null;
  }
  /**
   * Overload for layouts bound over several root views; it returns null for every layout id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Resolves a tag such as layout/drawer_header_0 to R.layout.drawer_header. A null tag or an
   * unmatched tag returns 0.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the tag's hashCode narrows the search to one candidate cheaply. The equals
    // check in each case then confirms the exact string, since different strings can share a hash.
    // A hash match with different text breaks out and ends at return 0.
    final int code = tag.hashCode();
    switch(code) {
      case 101625572: {
        if(tag.equals("layout/activity_search_0")) {
          return R.layout.activity_search;
        }
        break;
      }
      case -971733604: {
        if(tag.equals("layout/dialog_defaulter_download_0")) {
          return R.layout.dialog_defaulter_download;
        }
        break;
      }
      case -1828275760: {
        if(tag.equals("layout/dialog_additional_fields_0")) {
          return R.layout.dialog_additional_fields;
        }
        break;
      }
      case -407348825: {
        if(tag.equals("layout/drawer_header_0")) {
          return R.layout.drawer_header;
        }
        break;
      }
      case -1389966407: {
        if(tag.equals("layout/fragment_biodata_0")) {
          return R.layout.fragment_biodata;
        }
        break;
      }
      case -1841441566: {
        if(tag.equals("layout/fragment_child_enrollment_0")) {
          return R.layout.fragment_child_enrollment;
        }
        break;
      }
      case 923030593: {
        if(tag.equals("layout/fragment_cold_chain_0")) {
          return R.layout.fragment_cold_chain;
        }
        break;
      }
      case 1069761846: {
        if(tag.equals("layout/fragment_search_filter_0")) {
          return R.layout.fragment_search_filter;
        }
        break;
      }
      case 118265805: {
        if(tag.equals("layout/fragment_zero_imm_0")) {
          return R.layout.fragment_zero_imm;
        }
        break;
      }
      case 1413908106: {
        if(tag.equals("layout/day_entry_form_item_0")) {
          return R.layout.day_entry_form_item;
        }
        break;
      }
      case 1029614348: {
        if(tag.equals("layout/dialog_daily_report_download_0")) {
          return R.layout.dialog_daily_report_download;
        }
        break;
      }
      case -687254224: {
        if(tag.equals("layout/search_filter_layout_0")) {
          return R.layout.search_filter_layout;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * Valid indexes run from 0 to sKeys.length - 1, so 1 gives ChildDemographics, while -1 or 3 give
   * null.
   */
  String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    return null;
  }
  /**
   * Held in a nested class so the key array is built only when Java first initializes this class,
   * which happens on the first access to sKeys.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[] {
      "_all"
      ,"ChildDemographics"
      ,"ProgramDetail"};
  }
}
