/*
 * Advances one continuous function per simulation step for a time-triggered component. setFunction
 * installs the function, seeds the solver with the function's initial values and creates one port
 * per function variable. On each timeStep, the worker records the step's time interval, samples
 * every input port, lets the solver advance, then has every output port transmit. The solver must
 * be set before the function.
 */
package director.continuous;

import director.continuous.function.Function;
import director.continuous.port.ContinuousInputPort;
import director.continuous.port.ContinuousOutputPort;
import director.continuous.solver.Solver;
import director.timedirector.TimeTriggeredSimulationComponent;
import director.timedirector.TimeTriggeredWorker;

import java.util.Collection;

import simulator.core.framework.time.SimulationStepTime;

public class ContinuousSimulationWorker extends TimeTriggeredWorker
{
 protected Solver solver;
 protected Function solvedFunction;
 protected SimulationStepTime processingInterval;

 public ContinuousSimulationWorker (TimeTriggeredSimulationComponent simComponent)
 {
  super(simComponent);
 }

 public void setSolver (Solver parSolver)
 {
  solver = parSolver;
 }

 public Solver getSolver ()
 {
  return solver;
 }
			
 /**
  * Each call creates a new set of ports on the component. Earlier ports are not removed.
  */
 public void setFunction (Function parFunction)
 {
  solvedFunction = parFunction;
  // This uses the solver field directly, so setSolver must already have been called or this throws
  // NullPointerException.
  solver.setStepValues(getFunction().getInitialValues());
  createInputOutputPorts();
 }
			
 public Function getFunction ()
 {
  return solvedFunction;
 }

 /**
  * This holds the interval of the step in progress or the last step, and is null until the first
  * timeStep.
  */
 public SimulationStepTime getProcessingInterval ()
 {
  return processingInterval;
 }

 protected void createInputOutputPorts ()
 {
  // Adds one input port per input variable and one output port per output variable to the
  // simulation component, each named as its variable in the function.
  for (String name: solvedFunction.getInputVariableNames())
  {
  	ContinuousInputPort port = new ContinuousInputPort(getSimulationComponent(), solvedFunction.getInputVariable(name), new Float(1.0));
  	port.setName(name);
  	getSimulationComponent().addComponent(port);
  }

  for (String name: solvedFunction.getOutputVariableNames())
  {
  	ContinuousOutputPort port = new ContinuousOutputPort(getSimulationComponent(), this, solvedFunction.getOutputVariable(name));
  	port.setName(name);
  	getSimulationComponent().addComponent(port);
  }
 }

 protected Collection<ContinuousInputPort> getContinuousInputPorts ()
 {
  return getSimulationComponent().getContainedComponentsByType(ContinuousInputPort.class);
 }

 protected Collection<ContinuousOutputPort> getContinuousOutputPorts ()
 {
  return getSimulationComponent().getContainedComponentsByType(ContinuousOutputPort.class);
 }

 @Override
 public void timeStep ()
 {
  // The interval is captured before sampling, so code that reads it during this step sees the
  // current step's start time and duration.
  processingInterval = new SimulationStepTime(getSimulationComponent().getSimulationTime(), getSimulationComponent().getStepDuration());

  for (ContinuousInputPort inputPort: getContinuousInputPorts())
   inputPort.sampleValue();
  
  // The order matters: inputs must be sampled before the solver runs, and outputs are sent only
  // after it has produced the new values.
  solver.timeStep();
  
  for (ContinuousOutputPort outputPort: getContinuousOutputPorts())
   outputPort.transmitValue();
 }
}
