/*
 * Which of the two accesses the notch needs are granted: none (N_ALL), all but accessibility
 * (ACC), all but notification access (NOTIF), or both (ALL).
 */
package unnamed;

public enum PermissionState {
    N_ALL,
    ACC,
    NOTIF,
    ALL
}
