/*
 * Stand-in for the BeeCloud BCResult, which no registry serves.
 */
package cn.beecloud.async;

/**
 * Base type of the results BeeCloud hands to a {@link BCCallback}.
 */
public interface BCResult {
}
