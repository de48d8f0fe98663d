// Stand-in for chihane.jdaddressselector's selector view, built in code: asks the AddressProvider for
// provinces, then the cities of the chosen one, then counties, then streets, shows each level as a list
// of TextViews, and reports the choice when a level has no entries below it.
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public class AddressSelector {
    private static final int SELECTED = Color.parseColor("#E4393C");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout view;
    private final TextView[] tabs = new TextView[4];
    private final LinearLayout list;

    private AddressProvider addressProvider;
    private OnAddressSelectedListener listener;

    private Province province;
    private City city;
    private County county;
    private Street street;
    private int level;
    /** Grows with each request; a reply to an older request is dropped. */
    private int request;

    public AddressSelector(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);

        LinearLayout tabBar = new LinearLayout(context);
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i] = text("");
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabLevel < level) {
                        load(tabLevel);
                    }
                }
            });
            tabBar.addView(tabs[i]);
        }
        view.addView(tabBar);

        ScrollView scrollView = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        view.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));
    }

    public void setAddressProvider(AddressProvider addressProvider) {
        this.addressProvider = addressProvider;
        province = null;
        city = null;
        county = null;
        street = null;
        load(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    private void load(int newLevel) {
        level = newLevel;
        final int token = ++request;
        showTabs();
        list.removeAllViews();
        list.addView(text("加载中…"));
        switch (newLevel) {
            case 0:
                addressProvider.provideProvinces(this.<Province>receiver(0, token));
                break;
            case 1:
                addressProvider.provideCitiesWith(province.id, this.<City>receiver(1, token));
                break;
            case 2:
                addressProvider.provideCountiesWith(city.id, this.<County>receiver(2, token));
                break;
            default:
                addressProvider.provideStreetsWith(county.id, this.<Street>receiver(3, token));
                break;
        }
    }

    private <T> AddressProvider.AddressReceiver<T> receiver(final int forLevel, final int token) {
        return new AddressProvider.AddressReceiver<T>() {
            @Override
            public void send(final List<T> data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token == request) {
                            show(forLevel, data);
                        }
                    }
                });
            }
        };
    }

    private void show(final int forLevel, List<?> data) {
        list.removeAllViews();
        if (data == null || data.isEmpty()) {
            // Nothing below the previous choice: the selection ends there.
            if (forLevel > 0) {
                done();
            }
            return;
        }
        for (final Object item : data) {
            TextView textView = text(nameOf(item));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(forLevel, item);
                }
            });
            list.addView(textView);
        }
    }

    private void pick(int forLevel, Object item) {
        street = null;
        if (forLevel == 0) {
            province = (Province) item;
            city = null;
            county = null;
        } else if (forLevel == 1) {
            city = (City) item;
            county = null;
        } else if (forLevel == 2) {
            county = (County) item;
        } else {
            street = (Street) item;
            showTabs();
            done();
            return;
        }
        load(forLevel + 1);
    }

    private void done() {
        if (listener != null) {
            listener.onAddressSelected(province, city, county, street);
        }
    }

    private void showTabs() {
        String[] names = {nameOf(province), nameOf(city), nameOf(county), nameOf(street)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            boolean current = i == level && names[i] == null;
            tabs[i].setText(current ? "请选择" : names[i]);
            tabs[i].setTextColor(current ? SELECTED : Color.BLACK);
        }
    }

    private static String nameOf(Object item) {
        if (item instanceof Province) {
            return ((Province) item).name;
        } else if (item instanceof City) {
            return ((City) item).name;
        } else if (item instanceof County) {
            return ((County) item).name;
        } else if (item instanceof Street) {
            return ((Street) item).name;
        }
        return null;
    }

    private TextView text(String s) {
        TextView textView = new TextView(context);
        textView.setText(s);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }
}
