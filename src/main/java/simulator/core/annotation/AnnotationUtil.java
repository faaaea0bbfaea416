/*
 * Finds an annotation on a method as declared in its declaring class or in any interface reachable
 * from that class. getAllInterfaces gathers those types, and each is asked for a declared method
 * with the same name and parameter types; types lacking it throw and are skipped. Superclasses are
 * never walked, so interfaces that only a superclass implements are not searched.
 */
package simulator.core.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnnotationUtil {
	
	static public Collection<Annotation> getImplementedMethodAnnotations(Method method, Class<? extends Annotation> annotation) {
		// A HashSet keeps equal annotations only once, because annotation equality compares member
		// values.
		Collection<Annotation> annotations = new HashSet<Annotation>();
		for (Class<?> clazz : getAllInterfaces(method.getDeclaringClass())) {
			try {
				Method m = clazz.getDeclaredMethod(method.getName(), method.getParameterTypes());
				if (m.isAnnotationPresent(annotation)) {
					annotations.add(m.getAnnotation(annotation));
				}
			} catch (Exception e) {
			} // Exception here. Never mind ...
			
		}
		return annotations;
	}

	static public boolean isImplementedMethodAnnotatedWith(Method method, Class<? extends Annotation> annotation) {
		for (Class<?> clazz : getAllInterfaces(method.getDeclaringClass())) {
			try {
				Method m = clazz.getDeclaredMethod(method.getName(), method.getParameterTypes());
				if (m.isAnnotationPresent(annotation)) {
					return true;
				}
			} catch (Exception e) {
			} // Exception here. Never mind ...
		}
		
		return false;
	}

	private static Class<?>[] getAllInterfaces(Class<?> clazz) {
		return getAllInterfaces(new Class[]{clazz});
	}

	/**
	 * Collects the given classes together with all interfaces they implement, recursively.
	 * 
	 * @param classes
	 * @return
	 */
	private static Class<?>[] getAllInterfaces(Class<?>[] classes) {
        Set<Class<?>> result = new HashSet<Class<?>>();
        // Stops the recursion once a level yields no interfaces.
        if (classes.length == 0)
            return classes;
        List<Class<?>> extendedClasses = new ArrayList<Class<?>>();
        for (Class<?> clazz : classes) {
            extendedClasses.addAll(Arrays.asList(clazz.getInterfaces()));
        }
        for (Class<?> cls : classes) {
			result.add(cls);
		}
        // For example, if C implements A and A extends B, the levels add C, then A, then B, then
        // stop on an empty array.
        for (Class<?> cls : getAllInterfaces(extendedClasses.toArray(new Class[extendedClasses.size()]))) {
        	result.add(cls);
        }
        return result.toArray(new Class[result.size()]);
    }

}
