/*
 * One banned pack found in a report, holding the client's pack id and the name of the matching ban
 * entry.
 */
package com.lorridex.common.policy;

public record PolicyViolation(String packId, String packName) {
}
