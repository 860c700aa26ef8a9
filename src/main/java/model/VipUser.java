package model;

/**
 * Placeholder entry of HomeFragment's VIP user list; VipUserAdapter reads the users from
 * AppHelper.remoteConfig by position, not from this object.
 */
public class VipUser {
}
