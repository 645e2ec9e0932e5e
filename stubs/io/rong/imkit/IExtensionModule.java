// Stand-in for the RongCloud IM kit: the type of chat input extension modules (the stand-in's modules add no plugins).
package io.rong.imkit;

public interface IExtensionModule {
}
