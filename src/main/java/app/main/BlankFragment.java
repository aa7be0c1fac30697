/*
 * Provides a placeholder fragment that inflates a root-only binding and does no setup when
 * initData is called.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseFragment;
import app.ui.binding.RootOnlyBinding;

public class BlankFragment extends BaseFragment<RootOnlyBinding> {
    @Override
    public RootOnlyBinding createBinding() {
        return RootOnlyBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
