/*
 * Fixes the start-up order in onCreate so every subclass runs the same sequence, and pairs the
 * ButterKnife bind there with an unbind in onDestroy. The presenter type is a generic parameter,
 * so subclasses get basepresenter typed as their own presenter class without casting.
 */
package melmerel.keystore.UIActivity.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import melmerel.keystore.Presenter.BaseActivityPresenter;

/**
 * Activity base that sets the layout, binds views with ButterKnife, then builds the presenter;
 * subclasses supply layout, view setup, presenter and a ready hook.
 */
public abstract class BaseMVPActivity<T extends BaseActivityPresenter> extends AppCompatActivity {
    /*
    * butterknife使用
    * */
    protected Unbinder unbinder;
    /*
    * 声明Presenter作为P
    * */
    protected T basepresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayout runs before any field is bound, so it may only return a resource id and not
        // touch views.
        setContentView(getLayout());
        // Binding must run before initView so the annotated fields are already filled in.
        unbinder = ButterKnife.bind(this);
        initView();
        // The presenter is created after initView, so initView must not touch basepresenter;
        // onPrepare is the first place it is set.
        basepresenter = initPresent();
        onPrepare();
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

    /*
    * 视图生成完毕
    * */
    protected abstract void onPrepare();

    @Override
    protected void onDestroy() {
        // unbind clears the bound view fields, so code that runs after destroy finds them null.
        super.onDestroy();
        /*
        * 解除butterknife绑定
        * */
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
