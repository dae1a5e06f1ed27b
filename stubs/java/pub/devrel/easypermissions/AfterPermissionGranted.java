package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for EasyPermissions' @AfterPermissionGranted (pub.devrel.easypermissions, 1.x/2.x
 * support-library API), which no registry serves: marks the no-argument method that
 * EasyPermissions.onRequestPermissionsResult calls again once every permission of the request
 * with this code is granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
