/*
 * Compiles one Java source string in memory with the platform compiler, loads the resulting class
 * by its fully qualified name, and caches it in a static map. Later callers can fetch the class
 * from that map by the same name instead of compiling again.
 */
package simulator.core.component.dynamiccompiler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class JavaCompiler {
	
	/**
	 * Static and shared by all callers; compiling the same name again replaces its entry.
	 */
	protected static Map<String, Class<?>> compiledClasses = new HashMap<String, Class<?>>();
	
	public static Class<?> getCompiledClass( String fullName ) {
		return compiledClasses.get(fullName);
	}
	
	
	public static Class<?> compileClass(String fullName, String code) {
		javax.tools.JavaCompiler javaCompiler = ToolProvider.getSystemJavaCompiler();
		System.out.println("CC:" +javaCompiler);
		StandardJavaFileManager standardFileManager = javaCompiler.getStandardFileManager(null, null, null);
		JavaFileManager fileManager = new ClassFileManager(standardFileManager);
		List<JavaFileObject> jfiles = new ArrayList<JavaFileObject>();
		jfiles.add(new CharSequenceJavaFileObject(fullName, code));
		// The null arguments send compiler messages to standard error and pass no options or
		// annotation class names.
		javax.tools.JavaCompiler.CompilationTask task = javaCompiler.getTask(null, fileManager, null, null, null, jfiles);		
		// The success flag is not checked; the load below decides the result.
		task.call();
		try {
			ClassLoader loader = fileManager.getClassLoader(null);
			Class<?> cls = loader.loadClass(fullName);
			compiledClasses.put(fullName, cls);
			
			return cls;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The loader keeps the compiled classes; the file managers' handles are released.
			try {
				fileManager.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when loading fails, and nothing is cached in that case.
		return null;
	}
}
