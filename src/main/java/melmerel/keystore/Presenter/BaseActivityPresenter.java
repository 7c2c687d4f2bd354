/*
 * Base for activity presenters, typed by the MVP activity they serve; every subclass must supply
 * initData.
 */
package melmerel.keystore.Presenter;

import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

/**
 * BaseActivityPresenter 基类
 */
public abstract class BaseActivityPresenter<T extends BaseMVPActivity>{

    public BaseActivityPresenter() {

    }

    /**
     * 初始化数据
     */
    public abstract void initData();
}
