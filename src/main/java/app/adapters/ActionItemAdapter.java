/*
 * Binds ActionItem rows: each row shows the item's title, shows or hides a marker view from the
 * item's visible flag, and picks an icon by searching the title for keywords. onCreateViewHolder
 * builds every row from one fixed resource id, and onBindViewHolder fills that holder in. The icon
 * choice is a first-match chain, so the order of the checks decides which icon wins when a title
 * holds more than one keyword. A title containing "/" gets a larger text size instead of an icon.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

/**
 * Only the two view-holder callbacks are overridden; the list handling comes from ItemAdapter.
 */
public final class ActionItemAdapter
extends ItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n, Object object) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        // Throws ClassCastException if the list holds anything other than an ActionItem.
        ActionItem actionItem = (ActionItem)object;
        // The marker view follows visible on every bind, so a recycled row never keeps the
        // previous item's state.
        itemViewHolder.setVisible(2131297166, actionItem.visible);
        TextView textView = (TextView)itemViewHolder.getView(2131297110);
        // object is reused to hold the title, so every later check casts it back to String; a null
        // title would throw NullPointerException at the first contains call.
        object = actionItem.title;
        textView.setText((CharSequence)object);
        // The layout's 14 sp, as a recycled row may still have a slash title's 20 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        // Checked first, so a title holding this keyword and any later one gets this icon; the
        // same drawable is reused by a later branch.
        if (((String)object).contains("\u6253\u5f00")) {
            itemViewHolder.setImageResource(2131297070, 2131165672);
            return;
        }
        // Each nested negated test checks a pair of keywords: when either one matches, control
        // leaves the nest and reaches the setImageResource just after that block's closing brace.
        // For this outermost pair, that is the last statement of the method.
        if (!((String)object).contains("\u5b89\u88c5") && !((String)object).contains("\u91cd\u88c5")) {
            // A match on either keyword of this pair lands on the icon set right after this block,
            // which uses the same drawable as one single-keyword branch deeper in.
            if (!((String)object).contains("\u5220\u9664") && !((String)object).contains("\u7f13\u5b58")) {
                if (((String)object).contains("\u590d\u5236")) {
                    itemViewHolder.setImageResource(2131297070, 2131165342);
                    return;
                }
                if (((String)object).contains("\u526a\u5207")) {
                    itemViewHolder.setImageResource(2131297070, 2131165558);
                    return;
                }
                if (((String)object).contains("\u89e3\u538b")) {
                    itemViewHolder.setImageResource(2131297070, 2131165672);
                    return;
                }
                if (((String)object).contains("\u538b\u7f29")) {
                    itemViewHolder.setImageResource(2131297070, 2131165525);
                    return;
                }
                // Either keyword of this pair lands on the icon set just after this block closes.
                if (!((String)object).contains("\u6539\u540d") && !((String)object).contains("\u63cf\u8ff0")) {
                    if (((String)object).contains("\u8fd4\u56de")) {
                        itemViewHolder.setImageResource(2131297070, 2131165634);
                        return;
                    }
                    if (((String)object).contains("\u8def\u5f84")) {
                        itemViewHolder.setImageResource(2131297070, 2131165569);
                        return;
                    }
                    if (((String)object).contains("\u6743\u9650")) {
                        itemViewHolder.setImageResource(2131297070, 2131165529);
                        return;
                    }
                    // A title with a slash anywhere gets no icon from this method, only 20 sp
                    // text; the reset to 14 sp undoes it on the next bind.
                    if (((String)object).contains("/")) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                        return;
                    }
                    if (((String)object).contains("\u5378\u8f7d")) {
                        itemViewHolder.setImageResource(2131297070, 2131165624);
                        return;
                    }
                    if (((String)object).contains("\u63d0\u53d6")) {
                        itemViewHolder.setImageResource(2131297070, 2131165600);
                        return;
                    }
                    // Another pair; a match on either keyword skips the rest of the chain and gets
                    // the icon set after this block.
                    if (!((String)object).contains("\u7981\u7528") && !((String)object).contains("\u53d6\u6d88")) {
                        if (((String)object).contains("\u89e3\u7981")) {
                            itemViewHolder.setImageResource(2131297070, 2131165650);
                            return;
                        }
                        if (((String)object).contains("\u91cd\u7f6e")) {
                            itemViewHolder.setImageResource(2131297070, 2131165344);
                            return;
                        }
                        if (((String)object).contains("\u6837\u5f0f")) {
                            itemViewHolder.setImageResource(2131297070, 2131165561);
                            return;
                        }
                        // Last pair before the final run of single checks; a match lands on the
                        // icon set just after this block.
                        if (!((String)object).contains("\u8be6\u60c5") && !((String)object).contains("\u8bf4\u660e")) {
                            if (((String)object).contains("\u6279\u91cf")) {
                                itemViewHolder.setImageResource(2131297070, 2131165598);
                                return;
                            }
                            if (((String)object).contains("\u4e0b\u8f7d")) {
                                itemViewHolder.setImageResource(2131297070, 2131165720);
                                return;
                            }
                            if (((String)object).contains("\u5206\u4eab")) {
                                itemViewHolder.setImageResource(2131297070, 2131165553);
                                return;
                            }
                            if (((String)object).contains("\u5168\u9009")) {
                                itemViewHolder.setImageResource(2131297070, 2131165340);
                                return;
                            }
                            if (((String)object).contains("\u4e0d\u9009")) {
                                itemViewHolder.setImageResource(2131297070, 2131165339);
                                return;
                            }
                            if (((String)object).contains("\u542f\u52a8")) {
                                itemViewHolder.setImageResource(2131297070, 2131165695);
                                return;
                            }
                            if (((String)object).contains("\u626b\u7801")) {
                                itemViewHolder.setImageResource(2131297070, 2131165690);
                                return;
                            }
                            if (((String)object).contains("\u5386\u53f2")) {
                                itemViewHolder.setImageResource(2131297070, 2131165661);
                                return;
                            }
                            if (((String)object).contains("\u76ee\u5f55")) {
                                itemViewHolder.setImageResource(2131297070, 2131165368);
                                return;
                            }
                            // Keywords are tested in order, so this longer keyword is reached only
                            // when none of the earlier ones occurs in the title.
                            if (((String)object).contains("\u4e0d\u5efa\u8bae")) {
                                itemViewHolder.setImageResource(2131297070, 2131165567);
                                return;
                            }
                            if (((String)object).contains("\u6539\u5bc6")) {
                                itemViewHolder.setImageResource(2131297070, 2131165566);
                                return;
                            }
                            if (((String)object).contains("\u79fb\u52a8")) {
                                itemViewHolder.setImageResource(2131297070, 2131165722);
                                return;
                            }
                            if (((String)object).contains("\u5237\u65b0")) {
                                itemViewHolder.setImageResource(2131297070, 2131165696);
                                return;
                            }
                            // A title with neither keyword of this last pair, and none of the
                            // earlier ones, returns without touching the icon view.
                            if (!((String)object).contains("\u63a8\u9001") && !((String)object).contains("\u4f20\u9001")) return;
                            itemViewHolder.setImageResource(2131297070, 2131165555);
                            return;
                        }
                        // Reached when either keyword of the pair test that opens this block
                        // matches.
                        itemViewHolder.setImageResource(2131297070, 2131165360);
                        return;
                    }
                    // Reached when either keyword of the pair test that opens this block matches.
                    itemViewHolder.setImageResource(2131297070, 2131165656);
                    return;
                }
                // Reached when either keyword of the pair test that opens this block matches.
                itemViewHolder.setImageResource(2131297070, 2131165682);
                return;
            }
            // Reached for the pair that opens this block; it shares its drawable with a
            // single-keyword branch further in.
            itemViewHolder.setImageResource(2131297070, 2131165344);
            return;
        }
        // Reached only when a keyword of the outermost pair matches.
        itemViewHolder.setImageResource(2131297070, 2131165521);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        // The context and view type are ignored, so every row uses the same resource id.
        return new ItemViewHolder(2131492992, viewGroup);
    }
}
