/*
 * A fragment showing the caller layout: it inflates CallerBinding with its own layout inflater,
 * ignores the supplied container and returns the NestedScrollView root, keeping the binding in a
 * field.
 */
package org.cocos2dx.cpp;

import databinding.CallerBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

public final class CallerCardMainViewFragment extends Fragment {
    private CallerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = CallerBinding.inflate(getLayoutInflater());
        NestedScrollView v = binding.getRoot();
        return v;
    }
}
