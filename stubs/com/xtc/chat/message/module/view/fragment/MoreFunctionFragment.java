// Stand-in for the host chat app (com.xtc.weichat): the chat's more-function panel (a grid of function items).
package com.xtc.chat.message.module.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.xtc.aitext.util.AIModuleUtil;
import com.xtc.chat.message.module.adapter.EmojiAdapter;
import com.xtc.chat.message.module.presenter.MoreFunctionPresenter;
import com.xtc.location.utils.LocationSwitchUtils;
import com.xtc.location.view.activity.LocationListActivity;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class MoreFunctionFragment extends Fragment {
    private static final Method CLICK_FUNC_ITEM = XposedHelpers.findMethodExact(MoreFunctionFragment.class, "clickFuncItem", int.class);
    private static MoreFunctionFragment instance;
    private final MoreFunctionPresenter presenter = new MoreFunctionPresenter();
    int uploadProgress;

    public MoreFunctionFragment() {
        instance = this;
    }

    public static MoreFunctionFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        recyclerView.setAdapter(new EmojiAdapter(requireContext(),
                presenter.getOtherFunctionEmojiList(AIModuleUtil.a(requireContext(), true)), this::clickFuncItem));
        return recyclerView;
    }

    public void clickFuncItem(int showType) {
        XposedBridge.invokeHooked(CLICK_FUNC_ITEM, this, new Object[]{showType}, () -> {
            if (showType == MoreFunctionPresenter.FUNC_LOCATION && LocationSwitchUtils.supportLocationShare(getActivity())) {
                startActivity(new Intent(getActivity(), LocationListActivity.class));
            }
            return null;
        });
    }
}
