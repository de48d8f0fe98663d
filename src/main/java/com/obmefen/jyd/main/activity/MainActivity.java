/*
 * Main screen hosting four tab fragments in fl_content. onCreate adds all four hidden in one
 * transaction, then shows the tab named in the intent; onNewIntent does the same for a running
 * instance, and tab clicks select the clicked index. current holds the shown tab, starting at -1,
 * and selectTab hides it, shows the new one and marks the matching tab view selected.
 */
package com.obmefen.jyd.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.main.fragment.Column2Fragment;
import com.obmefen.jyd.main.fragment.HomeFragment;
import com.obmefen.jyd.main.fragment.PersonalFragment;
import com.obmefen.jyd.main.fragment.SupplyFragment;

/**
 * 主界面：首页、专栏、补给、我的 四个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAB = "tab";
	private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_column, R.id.tv_tab_supply, R.id.tv_tab_mine};

	private Fragment[] fragments;
	/**
	 * -1 means no tab shown yet, so the first selectTab has nothing to hide.
	 */
	private int current = -1;

	/** tab: "0" 首页, "1" 专栏, "2" 补给, "3" 我的 */
	public static void actionStart(Context context, String tab) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(TAB, tab);
		// NEW_TASK allows starting it from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		fragments = new Fragment[]{new HomeFragment(), new Column2Fragment(), new SupplyFragment(), new PersonalFragment()};
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// After a recreation the system has restored the old tabs: the four new ones replace them.
		for (Fragment restored : getSupportFragmentManager().getFragments()) {
			transaction.remove(restored);
		}
		for (int i = 0; i < fragments.length; i++) {
			// Index i of fragments and TAB_IDS must refer to the same tab, since the arrays are
			// walked together.
			transaction.add(R.id.fl_content, fragments[i]).hide(fragments[i]);
			findViewById(TAB_IDS[i]).setOnClickListener(this);
		}
		// Committed now so all fragments exist before showTab shows one in its own transaction.
		transaction.commitNow();
		showTab(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showTab(intent);
	}

	private void showTab(Intent intent) {
		String tab = intent.getStringExtra(TAB);
		// A missing extra means tab 0; a non-numeric extra makes parseInt throw, and a number
		// above 3 fails on the array.
		selectTab(tab == null ? 0 : Integer.parseInt(tab));
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				selectTab(i);
			}
		}
	}

	private void selectTab(int index) {
		// A repeated tap or an intent for the shown tab changes nothing.
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			transaction.hide(fragments[current]);
		}
		transaction.show(fragments[index]).commitNow();
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		current = index;
	}
}
