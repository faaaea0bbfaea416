package director.fsm.effect.dynamic;

import director.fsm.FSMSystem;
import director.fsm.component.FSMComponent;
import director.fsm.effect.BooleanEffect;
import director.fsm.effect.Effect;
import director.fsm.effect.VoidEffect;

import java.lang.reflect.Constructor;

import simulator.core.component.dynamiccompiler.JavaCompiler;
import simulator.core.framework.component.debugging.Debugging;
import simulator.core.framework.scenario.Scenario;

/**
 * Builds Java source for an effect class at runtime, compiles it and instantiates it. Caller text
 * is inserted verbatim, so it must compile as part of the execute body.
 */
public class DynamicEffect {

	/**
	 * Creates the code header for a compiled effect.
	 * @param effectType
	 * 		The name space of the used effect ("BooleanEffect", "DurationEffect" or "VoidEffect").
	 * @param returnType
	 * 		The return type of the instantiated effect class ("Boolean" for BooleanEffect, "FDuration" for DurationEffect, and "Void" for VoidEffect).
	 * @param componentType
	 * 		Fully qualified class name of the FSM component.
	 * @return
	 * 		Code header (to be preceded to all dynamic effects).
	 */
	protected static String getHeader(String effectType, String returnType, String componentType) {
		// The returned source leaves execute open. Callers append the body and the closing brace
		// of execute, then getFooter to close the class. For example: header + "x();" + "return
		// null;\n }\n" + "}\n".
		StringBuffer code = new StringBuffer();
		// Header.
		code.append("package fsmDynamic;\n");
		// Import.
		code.append("import director.fsm.effect." + effectType + ";\n");
		code.append("import simulator.core.framework.messages.Message;\n");
		code.append("import simulator.core.framework.components.port.OutputPort;\n");
		code.append("import simulator.core.framework.components.simulationcomponent.SimulationComponent;\n");
		code.append("import director.fsm.FSMSemantics;\n");
		code.append("import director.fsm.FSMSystem;\n");
		code.append("import simulator.core.framework.component.debugging.Debugging.Detail;\n");
		// Class header.
		code.append("public class DynamicEffect implements " + effectType + " {\n");
		// Add default communication port.
		code.append("// Store default communication port\n");
		code.append("protected OutputPort out;\n");
		// Add communications object.
		code.append("// Store communication object\n");
		code.append("protected SimulationComponent<?> comm;\n");
		// Add FSM system object (stores currently used FSM component, Scenario etc.).
		code.append("// Store FSM system\n");
		code.append("protected FSMSystem fsm;\n");
		// Add FSM semantics object.
		code.append("// Store FSM semantics object\n");
		code.append("protected FSMSemantics semantics;\n");
		// Add FSMComponent reference.
		code.append("// Store FSM component reference\n");
		// The field and constructor use the concrete component class, so generated code can call
		// its members through var without a cast. componentType must therefore be a fully
		// qualified name the compiler can resolve.
		code.append("protected " + componentType + " var;\n");
		// -----------------------
		// Constructor.
		// -----------------------
		code.append("public DynamicEffect(FSMSystem parFSMSystem, " + componentType + " parFSMComponent) {\n");
		code.append("  // Store reference to FSM system\n");
		code.append("  fsm = parFSMSystem;\n");
		code.append("  // Store semantics object\n");
		code.append("  semantics = fsm.getFSMSemantics();\n");
		code.append("  // Store communications object\n");
		code.append("  comm = semantics.getCommEndpoint();\n");
		code.append("  // Store (default) output port\n");
		code.append("  out = comm.getOutputPort(\"output\");\n");
		code.append("  // Store FSM component reference\n");
		code.append("  var = parFSMComponent;\n");
		code.append("}\n");
		// Function header.
		code.append("public " + returnType + " execute(Message<? extends Object> triggerMsg) {\n");
		// The source ends inside the open execute method.
		return code.toString();
	}

	/**
	 * Creates the code footer for a compiled effect.
	 * @return
	 * 		Code footer (closes the class of a dynamic effect).
	 */
	protected static String getFooter() {
		// Build return.
		StringBuffer code = new StringBuffer();
		// Close class.
		code.append("}\n");
		// This closes only the class. The brace for execute is added by effect and guard.
		return code.toString();		
	}
	
	/**
	 * Compiles the given source code and instantiates the resulting effect class.
	 * @param code
	 * 		Complete source code of the effect class.
	 * @param system
	 * 		FSM system.
	 * @param component
	 * 		Current FSM component.
	 * @return
	 * 		Dynamically implemented effect.
	 * @throws IllegalArgumentException if compilation or instantiation failed.
	 */
	protected static Effect<?> compileAndInstantiate(String code, FSMSystem system, FSMComponent component) {
		// The class name passed here must match the package and class written by getHeader. Every
		// call compiles a class under this same name.
		try {
			// Create and compile the source code.
	        Class<?> compiledClass = JavaCompiler.compileClass("fsmDynamic.DynamicEffect", code.toString());
	        // Create a new instance of this class
	        Constructor<?> ctor = compiledClass.getDeclaredConstructors()[0];
	        // The generated class declares exactly one constructor, so index 0 is that
	        // constructor. Its arguments are (FSMSystem, componentType).
	        return (Effect<?>) ctor.newInstance(system,component);
		} catch(Exception e) {
			// Any compile or construction failure is thrown, so a broken guard or effect is never
			// taken as a missing one (always ready, or skipped).
			throw new IllegalArgumentException("Cannot compile or instantiate the effect", e);
		}
	}
	
	/**
	 * Compiles a given Java effect and instantiates it.
	 * @param effectCode
	 * 		Code that will be executed with the {@link VoidEffect#execute(Message)} command.
	 * @param system
	 * 		FSM system.
	 * @param component
	 * 		Current FSM component.
	 * @return
	 * 		Dynamically implemented effect.
	 */
	public static VoidEffect effect(FSMSystem system, FSMComponent component, String effectCode) {
		// Build new Java source.
		StringBuffer code = new StringBuffer();
		// Print debugging message.
		Scenario.getThreadScenario().debugMessage(Debugging.Detail.Debug ,"Compiling:" + component.getClass().getName());
		// Code.
		code.append(getHeader("VoidEffect","Void", component.getClass().getCanonicalName()));
		// effectCode is a sequence of statements. If it always returns by itself, the appended
		// return becomes unreachable and the compile fails.
		code.append(effectCode);
		code.append("return null;\n }\n");
		code.append(getFooter());
        // Compile and return.
		return (VoidEffect)compileAndInstantiate(code.toString(), system, component);
	}

	/**
	 * Compiles a given Java guard expression and instantiates it.
	 * @param effectCode
	 * 		Boolean expression that will be returned by the {@link BooleanEffect#execute(Message)} command.
	 * @param system
	 * 		FSM system.
	 * @param component
	 * 		Current FSM component.
	 * @return
	 * 		Dynamically implemented guard.
	 */
	public static BooleanEffect guard(FSMSystem system, FSMComponent component, String effectCode) {
		// Build new Java source.
		StringBuffer code = new StringBuffer();
		// Print debugging message.
		Scenario.getThreadScenario().debugMessage(Debugging.Detail.Debug ,"Compiling:" + component.getClass().getName());
		// Code.
		code.append(getHeader("BooleanEffect","Boolean", component.getClass().getCanonicalName()));
		// effectCode must be a single boolean expression. For example, "triggerMsg != null"
		// becomes "return triggerMsg != null;".
		code.append("return " + effectCode + ";\n }\n");
		code.append(getFooter());
        // Compile and return.
		return (BooleanEffect)compileAndInstantiate(code.toString(), system, component);
	}

	
}
