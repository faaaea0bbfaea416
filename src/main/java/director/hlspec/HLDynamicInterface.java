package director.hlspec;

import java.lang.reflect.Method;

import simulator.core.component.dynamiccompiler.JavaCompiler;

public class HLDynamicInterface
{
	/**
	 * Creates the type name as string.
	 * 
	 * @param type Type for which the string should be created.
	 * @return Type name string.
	 */
	public static String getType(Class<?> type)
	{
		// Class.getName renders arrays as descriptors such as "[I" and nested types as
		// "pkg.Outer$Inner", which is not Java source. Recursing gives int[][] as "int[][]",
		// String[] as "java.lang.String[]"; the canonical name gives "pkg.Outer.Inner".
		StringBuffer result = new StringBuffer();
		
		if (type.isArray())
			result.append(getType(type.getComponentType()) + "[]");
		else
			result.append(type.getCanonicalName());
		
		return result.toString();
	}
	
	
	/**
	 * This method dynamically creates a proxy adapter class for the given java class. The proxy adapter class
	 * implements the given java interface and delegates all method calls to the HL interface component. This
	 * method creates the java source code for the adapter class, compiles the class at run time and returns an
	 * instance of the generated proxy class.
	 * 
	 * @param interfaceType The java interface for which a proxy should be generated.
	 * @return <T> Instance of the generated proxy class.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T createHLProxy(Class<T> interfaceType)
	{
		StringBuffer sourceCode = new StringBuffer();
		
		// create class
		sourceCode.append("public class " + interfaceType.getSimpleName() + "_Proxy" + " extends director.hlspec.HLInterfaceComponent implements " +
				getType(interfaceType) + " {\n" + "\n");
		
		// forward methods
 		for (Method method : interfaceType.getMethods())
		{
			// For an interface method int add(int, int) this emits: public int add(int p0,int p1)
			// {return (int) invoke("add", p0, p1);}
			sourceCode.append("	public " + getType(method.getReturnType()) + " " + method.getName() + "(");
			
			// method parameter
			int parCounter = 0;
			for (Class<?> parameterType : method.getParameterTypes())
			{
				if (parCounter > 0)
					sourceCode.append(",");
				
				sourceCode.append(getType(parameterType) + " p" + parCounter);
				parCounter++;
			}
			
			sourceCode.append(") {");
			
			// method body
			if (!getType(method.getReturnType()).equals("void"))
				sourceCode.append("return (" + getType(method.getReturnType()) + ") ");
			
			sourceCode.append("invoke(\"" + method.getName() + "\"");
			for (int k=0; k<parCounter; k++)
				sourceCode.append(", p" + k);
			sourceCode.append(");");
			sourceCode.append("}\n\n");
		}
		
		// class closing bracket
		sourceCode.append("}\n\n");
		
		// The class is named after the interface's simple name with "_Proxy" appended, and the
		// source declares no package.
		Class<?> compiledClass = JavaCompiler.compileClass(interfaceType.getSimpleName() + "_Proxy", sourceCode.toString());
		
		T result = null;
		
		try
		{
			result = (T) compiledClass.newInstance();
		}
		catch (InstantiationException | IllegalAccessException e)
		{
			// On instantiation failure the trace is printed and null is returned.
			e.printStackTrace();
		}
		
		return result;
	}
}
