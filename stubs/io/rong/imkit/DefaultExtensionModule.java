// Stand-in for the RongCloud IM kit: the default chat input extension module.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
