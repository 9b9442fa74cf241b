/*
 * Estimates the electricity cost of a household appliance from a shared consumption list. The
 * category buttons call FilterItems, which refills filteredList with one category and updates the
 * button images and unit text. The appliance button opens a dialog over filteredList that sets
 * currentItem. The seven class toggles may then swap in that item's class-specific min/max range.
 * The Calculate button multiplies either the user's typed value or the active range by kotsh and
 * writes the text into both currentItem and the result view. currentItem, the class flags and the
 * rate fields are shared state that every handler reads or resets.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.RowItem;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CalculatorFragment extends BaseFragment {

    //region Constants

    private static final int CATEGORY_HOME = 0;
    /**
     * These are button identifiers, not RowItem.category values; FilterItems maps home to category
     * 3, light to category 2 and kitchen to category 1, while CATEGORY_NONE adds every item.
     */
    private static final int CATEGORY_LIGHT = 1;
    private static final int CATEGORY_KITCHEN = 2;
    private static final int CATEGORY_NONE = 999;

//endregion

    //region Members

//region General Members

    public static final String TAG = "IEC.CalculatorFragment.";

    /**
     * Holds only a spoken description built from consumption_usage plus the current unit text,
     * rebuilt every time tvCalculateUnit changes.
     */
    private TextView dummyTextView;
    private EditText etConsumptionValue;
    /**
     * Flipped on each kitchen tap before filtering, and forced to false by selectButton when home
     * or light is chosen.
     */
    private boolean kitchenOn = false;
    /**
     * At most one of AOn to GOn is true at a time, because every class handler calls
     * clearAllEnergetics before setting its own flag.
     */
    private boolean AOn = false;
    private boolean BOn = false;
    private boolean COn = false;
    private boolean DOn = false;
    private boolean EOn = false;
    private boolean FOn = false;
    private boolean GOn = false;
    /**
     * True only while one class toggle is on; it tells Calculate to use current_min_energetic_rate
     * and current_max_energetic_rate instead of the item's own min and max.
     */
    private boolean calc_by_energy_rate = false;
    private View view = null;
    /**
     * list is the full set from MainActivity; filteredList backs the appliance dialog and is
     * cleared and refilled by every FilterItems call.
     */
    private ArrayList<RowItem> list = null,
            filteredList = null;
    /**
     * Rebuilt on each appliance-button tap, so the dialog always shows the current contents of
     * filteredList.
     */
    private ArrayAdapter<RowItem> adapter = null;

//endregion

    //region Views

    private Button spAppliances = null;
    private ImageButton iHome = null,
            iLight = null,
            iKitchen = null;
    private ImageView ivA = null,
            ivB = null,
            ivC = null,
            ivD = null,
            ivE = null,
            ivF = null,
            ivG = null;
    /**
     * Shows the unit of the consumption field; set by FilterItems for the light category and by
     * setCalculateUnitsKitchen when an item is picked.
     */
    private TextView tvCalculateUnit;

//endregion

//region Calculator

    private float current_min_energetic_rate = 0.0f;
    /**
     * Copied from currentItem when a class toggle turns on, and left unchanged when it turns off;
     * they are only read while calc_by_energy_rate is true.
     */
    private float current_max_energetic_rate = 0.0f;
    /**
     * Multiplier applied to every consumption figure on Calculate; for example, a typed value of 2
     * gives 0.59 * 2 = 1.18.
     */
    private float kotsh = 0.59f;

    /**
     * Null means no appliance is chosen; the class toggles and Calculate then do nothing. Set by
     * the dialog, and to the first light entry by FilterItems.
     */
    private RowItem currentItem = null;

//endregion

//endregion


    //region Override Methods

//region Inherited Methods

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        //Call superclass functionality.
        super.onCreateView(inflater, container, savedInstanceState);

        //Set the view with calculator fragment layout.
        view = inflater.inflate(R.layout.fragment_calculator, container, false);

        //Set member fields with data.
        list = MainActivity.getConsumptionList();
        // ArrayList.clone is shallow, so filtering never changes list, yet both lists hold the
        // same RowItem objects that Calculate writes results into.
        filteredList = ((ArrayList<RowItem>) list.clone());

        //Bind views.
        spAppliances = (Button) view.findViewById(R.id.spChooseAppliance);

        etConsumptionValue = (EditText) view.findViewById(R.id.etConsumptionValue);
        dummyTextView = (TextView) view.findViewById(R.id.dummyTextView);

        ivA = (ImageView) view.findViewById(R.id.ivA);
        ivB = (ImageView) view.findViewById(R.id.ivB);
        ivC = (ImageView) view.findViewById(R.id.ivC);
        ivD = (ImageView) view.findViewById(R.id.ivD);
        ivE = (ImageView) view.findViewById(R.id.ivE);
        ivF = (ImageView) view.findViewById(R.id.ivF);
        ivG = (ImageView) view.findViewById(R.id.ivG);

        // On API 10 and older, the button text is aligned left explicitly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            spAppliances.setGravity(Gravity.LEFT);
        }

        //region Calculator energetics (ABCDEFG)
        ivA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Class toggles are ignored until an appliance is chosen, since their rates come
                // from currentItem.
                if (currentItem == null) {
                    return;
                }
                // The old state must be read before clearAllEnergetics resets it; a second tap on
                // A therefore turns it off, while a tap with, say, C on moves the selection from C
                // to A.
                boolean wasOn = AOn;
                clearAllEnergetics();
                AOn = !wasOn;
                if (AOn) {
                    ivA.setImageResource(R.drawable.a_on);
                    current_min_energetic_rate = currentItem.a_min;
                    current_max_energetic_rate = currentItem.a_max;
                    calc_by_energy_rate = true;
                } else {
                    // With no class selected, Calculate falls back to the item's overall min and
                    // max.
                    calc_by_energy_rate = false;
                }
            }
        });
        // The B to G handlers repeat the A logic, each with its own flag, image and pair of rate
        // fields on currentItem.
        ivB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem == null) {
                    return;
                }
                boolean wasOn = BOn;
                clearAllEnergetics();
                BOn = !wasOn;
                if (BOn) {
                    ivB.setImageResource(R.drawable.b_on);
                    current_min_energetic_rate = currentItem.b_min;
                    current_max_energetic_rate = currentItem.b_max;
                    calc_by_energy_rate = true;
                } else {
                    calc_by_energy_rate = false;
                }
            }
        });
        ivC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem == null) {
                    return;
                }
                boolean wasOn = COn;
                clearAllEnergetics();
                COn = !wasOn;
                if (COn) {
                    ivC.setImageResource(R.drawable.c_on);
                    current_min_energetic_rate = currentItem.c_min;
                    current_max_energetic_rate = currentItem.c_max;
                    calc_by_energy_rate = true;
                } else {
                    calc_by_energy_rate = false;
                }
            }
        });
        ivD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem == null) {
                    return;
                }
                boolean wasOn = DOn;
                clearAllEnergetics();
                DOn = !wasOn;
                if (DOn) {
                    ivD.setImageResource(R.drawable.d_on);
                    current_min_energetic_rate = currentItem.d_min;
                    current_max_energetic_rate = currentItem.d_max;
                    calc_by_energy_rate = true;
                } else {
                    calc_by_energy_rate = false;
                }
            }
        });
        ivE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem == null) {
                    return;
                }
                boolean wasOn = EOn;
                clearAllEnergetics();
                EOn = !wasOn;
                if (EOn) {
                    ivE.setImageResource(R.drawable.e_on);
                    current_min_energetic_rate = currentItem.e_min;
                    current_max_energetic_rate = currentItem.e_max;
                    calc_by_energy_rate = true;
                } else {
                    calc_by_energy_rate = false;
                }
            }
        });
        ivF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem == null) {
                    return;
                }
                boolean wasOn = FOn;
                clearAllEnergetics();
                FOn = !wasOn;
                if (FOn) {
                    ivF.setImageResource(R.drawable.f_on);
                    current_min_energetic_rate = currentItem.f_min;
                    current_max_energetic_rate = currentItem.f_max;
                    calc_by_energy_rate = true;
                } else {
                    calc_by_energy_rate = false;
                }
            }
        });
        ivG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem == null) {
                    return;
                }
                boolean wasOn = GOn;
                clearAllEnergetics();
                GOn = !wasOn;
                if (GOn) {
                    ivG.setImageResource(R.drawable.g_on);
                    current_min_energetic_rate = currentItem.g_min;
                    current_max_energetic_rate = currentItem.g_max;
                    calc_by_energy_rate = true;
                } else {
                    calc_by_energy_rate = false;
                }
            }
        });
        //endregion

//region Button Click Handling

        spAppliances.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Set the adapter.
                adapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, filteredList);

                //Show the dialog.
                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setAdapter(
                                adapter,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        //Set current item.
                                        currentItem = filteredList.get(which);

                                        //Check item is null?
                                        if (currentItem != null) {
                                            spAppliances.setText(currentItem.name);
                                            // A new appliance drops any class selection, because
                                            // the stored class rates belong to the previous item.
                                            clearAllEnergetics();
                                            calc_by_energy_rate = false;
                                            // Moves accessibility focus back to the appliance
                                            // button after an 800 ms delay, once the dialog has
                                            // closed.
                                            TTSUtils.setFocusOnViewWithDelay(spAppliances, 800);

                                            TextView tvTitle = (TextView) view.findViewById(R.id.tvUnitTitle);
                                            TextView tvResult = (TextView) view.findViewById(R.id.tvResult);
                                            int type = currentItem.type;
                                            // The item's type picks both the unit and the title: 1
                                            // is per day, 2 per operation, 3 per hour. An unknown
                                            // type leaves the unit text unchanged but still sets
                                            // the per-day title.
                                            setCalculateUnitsKitchen(type);

                                            switch (type) {
                                                case 2:
                                                    tvTitle.setText(R.string.cost_for_one_operation);
                                                    break;

                                                case 3:
                                                    tvTitle.setText(R.string.cost_for_hour);
                                                    break;

                                                case 1:
                                                default:
                                                    tvTitle.setText(R.string.cost_for_day);
                                                    break;

                                            }

                                            // Clears any result left from the previous appliance
                                            // so it cannot be read as this item's cost.
                                            tvResult.setText("");

                                        }
                                        // Dismisses the dialog even when the picked entry is null.
                                        dialog.dismiss();
                                    }
                                })
                        .create();

                // The title is left empty while the light category is selected, as tracked by
                // iLight's selected state from selectButton.
                dialog.setTitle((iLight.isSelected()) ? "" : getString(R.string.pick_electric_device));
                dialog.show();
            }
        });
//endregion

        iHome = (ImageButton) view.findViewById(R.id.ivHome);
        iLight = (ImageButton) view.findViewById(R.id.ivLight);
        iKitchen = (ImageButton) view.findViewById(R.id.ivKitchen);

        // The initial descriptions mark kitchen as selected to match the
        // FilterItems(CATEGORY_KITCHEN) call at the end of onCreateView.
        TTSUtils.setContentDescription(iHome, getString(R.string.talkback_calculator_home_devices) + ".not selected");
        TTSUtils.setContentDescription(iLight, getString(R.string.talkback_calculator_lights) + ".not selected");
        TTSUtils.setContentDescription(iKitchen, getString(R.string.talkback_calculator_kitchen) + ".selected");

        Button btnCalculate = (Button) view.findViewById(R.id.btnCalc);

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Check what item is choosen by user in spinner
                if (currentItem == null) {
                    // Without a chosen appliance there is no min, max or rate to multiply.
                    return;
                }

                TextView tvResult = (TextView) view.findViewById(R.id.tvResult);
                // Zero means no custom value; an empty field, unparsable text and an explicit 0
                // all take the range branch below.
                float valueToCalculate = 0;

                //Has user put hes own number in consumption field.
                if (!etConsumptionValue.getText().toString().equals("")) {
                    try {
                        // Accepts decimal input such as "1.5"; anything else is caught and treated
                        // as 0.
                        valueToCalculate = Float.valueOf(etConsumptionValue.getText().toString());
                    } catch (NumberFormatException e) {
                        valueToCalculate = 0;
                    }
                }

                //Check value in text box is empty/.
                if (valueToCalculate == 0) {
                    // check if the user selected an energy class button
                    if (!calc_by_energy_rate) {
                        // Range from the item's own bounds, for example min 3 and max 5 give
                        // "1.77-2.95"; Locale.ENGLISH keeps a dot as the decimal separator on
                        // every device locale.
                        float first_result = kotsh * currentItem.min;
                        String first_result_str = String.format(Locale.ENGLISH, "%.2f", first_result);
                        float second_result = kotsh * currentItem.max;
                        String second_result_str = String.format(Locale.ENGLISH, "%.2f", second_result);
                        currentItem.result = first_result_str + "-" + second_result_str;
                    } else {
                        // Same range, but built from the class rates copied by the last active
                        // class toggle.
                        float first_result = kotsh * current_min_energetic_rate;
                        String first_result_str = String.format(Locale.ENGLISH, "%.2f", first_result);
                        float second_result = kotsh * current_max_energetic_rate;
                        String second_result_str = String.format(Locale.ENGLISH, "%.2f", second_result);
                        currentItem.result = first_result_str + "-" + second_result_str;
                    }

                } else {//Calculate user custome numeric value.
                    // Single value, for example a typed 10 gives 0.59 * 10 = "5.90";
                    // calculationResult is set only on this path.
                    currentItem.calculationResult = kotsh * valueToCalculate;
                    currentItem.result = String.format(Locale.ENGLISH, "%.2f", currentItem.calculationResult);

                }

                // showResult and result are written onto the shared RowItem, so they remain on the
                // object after this screen.
                currentItem.showResult = true;

                InputMethodManager inputManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard, which may still be open from the consumption field.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Prefixes the result with the currency string; this format call uses the default
                // locale, but the inserted numbers are already formatted.
                tvResult.setText(String.format("%s %s", getString(R.string.shah), currentItem.result));

                // Focus goes to the result container after 400 ms so a screen reader announces the
                // new cost.
                TTSUtils.setFocusOnViewWithDelay(view.findViewById(R.id.tvResultParent), 400);
            }
        });

//region Images Handling

        iHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home and light reuse FilterItems directly; neither changes kitchenOn here.
                FilterItems(CATEGORY_HOME);
            }
        });

        iLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterItems(CATEGORY_LIGHT);
            }
        });

        iKitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kitchenOn is toggled before filtering, and selectButton leaves it alone for the
                // kitchen case, so each tap flips it.
                kitchenOn = !kitchenOn;
                FilterItems(CATEGORY_KITCHEN);
            }
        });
//endregion

        tvCalculateUnit = (TextView) view.findViewById(R.id.tvCalculateUnit);

        // Must run after tvCalculateUnit and the category buttons are bound, because FilterItems
        // writes to both; it starts the screen on the kitchen category.
        FilterItems(CATEGORY_KITCHEN);
        TTSUtils.setContentDescription(dummyTextView, getString(R.string.consumption_usage) + tvCalculateUnit.getText());
        return view;
    }

//endregion

    //endregion


    //region Private Methods

    //region Select Button
    private void selectButton(int categoryID) {
        //Do switch
        switch (categoryID) {
            // Each case shows one button as on and the other two as off, and rewrites all three
            // spoken descriptions; CATEGORY_NONE matches no case and changes nothing here.
            case CATEGORY_HOME:
                iHome.setImageResource(R.drawable.home_applience_on);
                iKitchen.setImageResource(R.drawable.kitchen_off);
                kitchenOn = false;
                iLight.setImageResource(R.drawable.lighting_off);
                iLight.setSelected(false);
                TTSUtils.setContentDescription(iHome, getString(R.string.talkback_calculator_home_devices) + ".selected");
                TTSUtils.setContentDescription(iLight, getString(R.string.talkback_calculator_lights) + ".not selected");
                TTSUtils.setContentDescription(iKitchen, getString(R.string.talkback_calculator_kitchen) + ".not selected");
                break;

            case CATEGORY_LIGHT:
                iLight.setImageResource(R.drawable.lighting_on);
                iKitchen.setImageResource(R.drawable.kitchen_off);
                kitchenOn = false;
                // This selected state is what the appliance dialog reads to decide whether to show
                // a title.
                iLight.setSelected(true);

                iHome.setImageResource(R.drawable.home_applience_off);
                TTSUtils.setContentDescription(iHome, getString(R.string.talkback_calculator_home_devices) + ".not selected");
                TTSUtils.setContentDescription(iLight, getString(R.string.talkback_calculator_lights) + ".selected");
                TTSUtils.setContentDescription(iKitchen, getString(R.string.talkback_calculator_kitchen) + ".not selected");
                break;

            // Unlike the other cases, kitchen does not reset kitchenOn, so the value toggled by
            // the click handler stays.
            case CATEGORY_KITCHEN:
                iKitchen.setImageResource(R.drawable.kitchen_on);
                iLight.setImageResource(R.drawable.lighting_off);
                iHome.setImageResource(R.drawable.home_applience_off);
                iLight.setSelected(false);

                TTSUtils.setContentDescription(iHome, getString(R.string.talkback_calculator_home_devices) + ".not selected");
                TTSUtils.setContentDescription(iLight, getString(R.string.talkback_calculator_lights) + ".not selected");
                TTSUtils.setContentDescription(iKitchen, getString(R.string.talkback_calculator_kitchen) + ".selected");
                break;
        }
    }
    //endregion

    //region Filter Items
    private void FilterItems(int categoryID) {

        // filteredList is emptied before refilling, so each category starts from the full list
        // rather than from the previous filter.
        filteredList.clear();//clear filter list

        //Do switch
        switch (categoryID) {
            case CATEGORY_HOME:
                for (int index = 0; index < list.size(); index++) {
                    // Home devices are items with category 3; the unit text is cleared until an
                    // item's type sets it.
                    if (list.get(index).category == 3) {
                        filteredList.add(list.get(index));
                    }
                }
                tvCalculateUnit.setText("");
                break;

            case CATEGORY_LIGHT:
                for (int index = 0; index < list.size(); index++) {
                    if (list.get(index).category == 2) {
                        filteredList.add(list.get(index));
                    }
                }
                tvCalculateUnit.setText(getString(R.string.kotch_per_hour));
                TextView tvUnitTitle = (TextView) view.findViewById(R.id.tvUnitTitle);
                tvUnitTitle.setText(getString(R.string.cost_for_hour));
                // Light preselects its first entry so Calculate and the class toggles work without
                // opening the dialog; this requires at least one category 2 item, otherwise get(0)
                // throws.
                currentItem = filteredList.get(0);

                break;

            case CATEGORY_KITCHEN:
                for (int i = 0; i < list.size(); i++)
                    if (list.get(i).category == 1) {
                        filteredList.add(list.get(i));
                    }
                tvCalculateUnit.setText("");

                break;

            // Adds all items and shows every category button as off.
            case CATEGORY_NONE:
                filteredList.addAll(list);
                iLight.setImageResource(R.drawable.lighting_off);
                iKitchen.setImageResource(R.drawable.kitchen_off);
                iHome.setImageResource(R.drawable.home_applience_off);
                break;
        }

        // Runs after the switch so the button images and spoken states follow the category just
        // applied.
        selectButton(categoryID);


        // Every category except light clears the selection, so the user must pick again; light
        // keeps its preselected item and shows its name on the button.
        if (categoryID != CATEGORY_LIGHT) {
            spAppliances.setText(getString(R.string.choose_appliance_spinner));
            currentItem = null;
        } else {
            if (filteredList.size() > 0) {
                spAppliances.setText(filteredList.get(0).name);
            }
        }

        // Refreshes the spoken description with the new unit, which is empty for home and kitchen
        // until an item is picked.
        TTSUtils.setContentDescription(dummyTextView, getString(R.string.consumption_usage) + tvCalculateUnit.getText());
    }
    //endregion

    //region Clear All Energetic

    /**
     * The energetic class set all to not selected image
     */
    private void clearAllEnergetics() {
        // Only images and the seven flags are reset; calc_by_energy_rate and the stored rates are
        // left for each caller to set.
        ivA.setImageResource(R.drawable.a_off);
        ivB.setImageResource(R.drawable.b_off);
        ivC.setImageResource(R.drawable.c_off);
        ivD.setImageResource(R.drawable.d_off);
        ivE.setImageResource(R.drawable.e_off);
        ivF.setImageResource(R.drawable.f_off);
        ivG.setImageResource(R.drawable.g_off);
        AOn = BOn = COn = DOn = EOn = FOn = GOn = false;
    }

    //endregion

    //region Set Units Kitchen
    private void setCalculateUnitsKitchen(int number) {
        // Maps item type to unit: 1 is per day, 2 per operation, 3 per hour; any other type leaves
        // the previous unit text as it was.
        switch (number) {

            case 1:
                tvCalculateUnit.setText(getString(R.string.kotch_per_day));
                break;
            case 2:
                tvCalculateUnit.setText(getString(R.string.kotch_per_active));
                break;
            case 3:
                tvCalculateUnit.setText(getString(R.string.kotch_per_hour));
                break;
            default:
                break;
        }
        // Rebuilt here because the unit text may have just changed.
        TTSUtils.setContentDescription(dummyTextView, getString(R.string.consumption_usage) + tvCalculateUnit.getText());
    }
    //endregion

    //endregion

    @Override
    protected String setActionBarTitle() {
        // Supplies the action bar title through the base fragment's hook.
        return GeneralMethods.getStringTitle(R.string.fragment_consume_calculator);
    }
}
