/*
 * Fragment counterpart of the activity presenter base, also requiring initData.
 */
package melmerel.keystore.Presenter;

import melmerel.keystore.UIActivity.Base.BaseMVPFragment;

public abstract class BaseFragmentPresenter<T extends BaseMVPFragment>{

    public BaseFragmentPresenter() {
    }

    public abstract void initData();
}
