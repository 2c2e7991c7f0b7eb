/*
 * Sets AppFuncTool's presenter field from a Provider. create wraps the provider. injectMembers
 * asks the provider for a presenter on each call and hands it to injectPresenter, which assigns
 * the package-private field directly, so AppFuncTool needs no setter.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.business.cloudservice.presenter.AppFuncToolPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppFuncTool_MembersInjector implements MembersInjector<AppFuncTool> {
  private final Provider<AppFuncToolPresenter> presenterProvider;

  public AppFuncTool_MembersInjector(Provider<AppFuncToolPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AppFuncTool> create(
      Provider<AppFuncToolPresenter> presenterProvider) {
    return new AppFuncTool_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AppFuncTool instance) {
    // The provider is queried on every call, so whether instances share a presenter depends on
    // that provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  // The annotation records the fully qualified name of the field this method assigns.
  @InjectedFieldSignature("com.normetix.business.cloudservice.tool.AppFuncTool.presenter")
  public static void injectPresenter(AppFuncTool instance, AppFuncToolPresenter presenter) {
    instance.presenter = presenter;
  }
}
