/*
 * Base fragment that builds its view in a fixed order: inflate the layout from getLayout, bind
 * views with ButterKnife, call initView, create the presenter with initPresent, then call
 * onPrepare. Subclasses supply those four hooks, and the unbinder kept here releases the bindings
 * when the view is destroyed.
 */
package melmerel.keystore.UIActivity.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import melmerel.keystore.Presenter.BaseFragmentPresenter;

public abstract class BaseMVPFragment<T extends BaseFragmentPresenter> extends Fragment {
    /*
    * 声明内容视图
    * */
    protected View mView;
    /*
    * 声明上下文
    * */
    protected Context mContext;
    /*
    * butterknife使用
    * */
    protected Unbinder unbinder;
    /*
  * 声明Presenter作为P
  * */
    protected T basepresenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        // The presenter is created only after initView, so basepresenter is still unset inside
        // initView; onPrepare is the first hook that may use it.
        basepresenter = initPresent();
        onPrepare();
        return mView;
    }

    /*
 * 获取布局
 * */
    protected abstract int getLayout();

    /*
  * 初始化View
  * */
    protected abstract void initView();

    /*
    * 初始化Presenter
    * */
    protected abstract T initPresent();


    @Override
    public void onDestroyView() {
        // Relies on onCreateView having set unbinder; after this call the bound view fields are
        // cleared.
        super.onDestroyView();
        /*
        * 解除butterknife绑定
        * */
        unbinder.unbind();
    }

    /*
    * 视图生成完毕
    * */
    protected abstract void onPrepare();
}
