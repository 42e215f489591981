package permissions.dispatcher;

/** Stand-in for PermissionsDispatcher's PermissionRequest (the library is not served here). */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
