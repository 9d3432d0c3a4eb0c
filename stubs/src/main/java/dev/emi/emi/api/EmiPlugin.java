// Stand-in for EMI's EmiPlugin: a plug-in that adds its content to the registry.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
