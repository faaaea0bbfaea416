/*
 * Generates Java source text for a class that mirrors the component's finite state machine.
 * outputFSMClass writes a class header named by getClassName, then appends the state-variable,
 * reset-function and fire-function sections, each produced from the component's FSM system, and
 * closes the class. The three section generators are protected, so subclasses can override them.
 * compile runs this generation on the component itself.
 */
package director.compiledfsm;

import director.fsm.FSMContainer;
import director.fsm.component.FSMComponent;

import simulator.core.framework.director.coredirector.Director;

public abstract class FSMCompiledComponent extends FSMComponent
{
 public FSMCompiledComponent (Director parentDirector)
 {
  super(parentDirector);
 }

 protected void compile ()
 {
  outputFSMClass(this);
 }

 protected String getClassName ()
 {
  // The name is built from the runtime class name with dots replaced by underscores, plus the hex
  // hash code of the Class object. For example, a.b.C with hash 0x1f gives dynamic_a_b_C_1f. That
  // hash can differ between runs.
  return "dynamic_" + getClass().getName().replace('.', '_') + "_" + Integer.toHexString(getClass().hashCode());
 }

 protected String outputFSMClass (FSMComponent component)
 {
  StringBuffer result = new StringBuffer();

  result.append("public class " + getClassName() + " {" + "\n");

  result.append(outputStateVariables(component.getFSMSystem()));
  result.append(outputFSMResetFunction(component.getFSMSystem()));
  result.append(outputFSMFireFunction(component.getFSMSystem()));

  result.append("}" + "\n");

  return result.toString();
 }

 protected String outputStateVariables (FSMContainer component)
 {
  StringBuffer result = new StringBuffer();
  return result.toString();
 }

 protected String outputFSMResetFunction (FSMContainer component)
 {
  StringBuffer result = new StringBuffer();
  return result.toString();
 }

 protected String outputFSMFireFunction (FSMContainer component)
 {
  StringBuffer result = new StringBuffer();
  return result.toString();
 }

}
