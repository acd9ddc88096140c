/*
 * Checks the generated data-binding classes against their inflated layouts under Robolectric. The
 * first test inflates each listed layout through DataBindingUtil with an AppTheme-wrapped
 * inflater. It then uses reflection to confirm that every public instance field the binding class
 * declares is non-null and lies inside that binding's root view, using the isInside tree walk. The
 * second test sets model objects on the biodata binding, runs the main looper, and checks that the
 * values reached its views.
 */
package org.caldalio.android.norad.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.example.core.model.payloads.ChildDemographics;
import com.example.core.model.payloads.ProgramDetail;
import com.example.inventory_module.databinding.DayEntryFormItemBinding;
import com.example.inventory_module.databinding.FragmentColdChainBinding;

import org.caldalio.android.norad.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The binding classes over their processed layouts, through the data-binding stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * The inflater is wrapped in AppTheme so layouts that resolve theme attributes can inflate
     * outside an activity.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyBindingLayoutInflatesWithAllItsViewsInPlace() throws Exception {
        // Each row pairs a layout resource with the binding class expected for it; a binding
        // layout that has no row here is not checked.
        Object[][] layouts = {
                {R.layout.activity_main, ActivityMainBinding.class},
                {R.layout.activity_search, ActivitySearchBinding.class},
                {R.layout.day_entry_form_item, DayEntryFormItemBinding.class},
                {R.layout.dialog_additional_fields, DialogAdditionalFieldsBinding.class},
                {R.layout.dialog_daily_report_download, DialogDailyReportDownloadBinding.class},
                {R.layout.dialog_defaulter_download, DialogDefaulterDownloadBinding.class},
                {R.layout.drawer_header, DrawerHeaderBinding.class},
                {R.layout.fragment_biodata, FragmentBiodataBinding.class},
                {R.layout.fragment_child_enrollment, FragmentChildEnrollmentBinding.class},
                {R.layout.fragment_cold_chain, FragmentColdChainBinding.class},
                {R.layout.fragment_search_filter, FragmentSearchFilterBinding.class},
                {R.layout.fragment_zero_imm, FragmentZeroImmBinding.class},
                {R.layout.search_filter_layout, SearchFilterLayoutBinding.class},
        };
        for (Object[] layout : layouts) {
            // The layout is inflated with no parent and is not attached, so isInside can only
            // succeed through the binding's own view tree.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], null, false);
            Class<?> type = (Class<?>) layout[1];
            // The class name is the failure message, and the check also fails when DataBindingUtil
            // returns null.
            assertTrue(type.getSimpleName(), type.isInstance(binding));
            // getFields also returns public fields inherited from ViewDataBinding. The filter
            // keeps only instance fields declared on the binding class itself.
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getDeclaringClass() != type) continue;
                Object value = field.get(binding);
                String name = type.getSimpleName() + "." + field.getName();
                assertNotNull(name, value);
                // Fields for included layouts are themselves bindings, so their root view is
                // checked. Any other field is cast to View.
                View view = value instanceof ViewDataBinding ? ((ViewDataBinding) value).getRoot() : (View) value;
                assertTrue(name + " is outside the layout", isInside(view, binding.getRoot()));
            }
        }
    }

    @Test
    public void biodataValuesReachTheirViews() {
        FragmentBiodataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_biodata, null, false);
        ChildDemographics child = new ChildDemographics();
        child.setChilddFirstName("Ali");
        child.setEpiNo("20190001");
        ProgramDetail program = new ProgramDetail();
        program.setReminderPrimaryNo("03001234567");
        program.setSmsReminder(true);
        binding.setChildDemographics(child);
        binding.setProgramDetail(program);
        // Bound values reach the views in a rebind posted to the main looper, so the looper is
        // idled before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ali", binding.editTextChildFullName.getText().toString());
        assertEquals("20190001", binding.editTextLastEPINo.getText().toString());
        assertEquals("03001234567", binding.editTexMobileNumber.getText().toString());
        assertTrue(binding.chkboxSMSFUP.isChecked());
    }

    /**
     * Walks up the parent chain from the view and returns true when the view is the root or the
     * root is one of its ancestors. A detached view gives false.
     */
    private static boolean isInside(View view, View root) {
        if (view == root) return true;
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == root) return true;
        }
        return false;
    }
}
