/* Stand-in for the platform maker's tool library (not available here): only the members this program calls. */
package com.talvibex.laser.service.tool.util;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanUtils {

    /** Copies every readable property of source onto the writable property of the same name of target. */
    public static void copyAllPropertys(Object target, Object source) throws Exception {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }

    /** The same, leaving target's property as it is where source's is null. */
    public static void copyAllPropertysNotNull(Object target, Object source) throws Exception {
        BeanWrapper src = new BeanWrapperImpl(source);
        BeanWrapper dest = new BeanWrapperImpl(target);
        for (java.beans.PropertyDescriptor pd : src.getPropertyDescriptors()) {
            String name = pd.getName();
            if (src.isReadableProperty(name) && dest.isWritableProperty(name)) {
                Object value = src.getPropertyValue(name);
                if (null != value && dest.getPropertyType(name).isInstance(value)) {
                    dest.setPropertyValue(name, value);
                }
            }
        }
    }
}
