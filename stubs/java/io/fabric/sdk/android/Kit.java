// Stand-in for the Fabric SDK (not served by any registry): a kit type that does nothing.
package io.fabric.sdk.android;

/**
 * Declares no abstract methods, unlike the SDK's Kit.
 */
public abstract class Kit {
}
