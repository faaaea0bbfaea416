// A producer sends a counter each 10 ms step; a consumer prints what it receives.
var SimulationTime = Java.type("simulator.core.framework.time.SimulationTime");
var SimulationDuration = Java.type("simulator.core.framework.time.SimulationDuration");
var TimeTriggeredDomain = Java.type("director.timedirector.simpleapi.TimeTriggeredDomain");
var TimeTriggeredBehavior = Java.type("director.timedirector.simpleapi.TimeTriggeredBehavior");
var LinkImpl = Java.type("simulator.core.framework.components.link.LinkImpl");

scenario.setEndTime(new SimulationTime(0.05));
var domain = new TimeTriggeredDomain(new SimulationDuration(10000000));
scenario.setRootComponent(domain);

var count = 0;
var Producer = Java.extend(TimeTriggeredBehavior, {
    timeStep: function() {
        producer.setOutputVariable("out", count++);
    }
});
var Consumer = Java.extend(TimeTriggeredBehavior, {
    timeStep: function() {
        print(consumer.getSimulationTime() + " received " + consumer.getInputVariable("in"));
    }
});
var producer = new Producer(domain);
var consumer = new Consumer(domain);
producer.getSimulationComponent().createOutputPort("out");
consumer.getSimulationComponent().createInputPort("in");
new LinkImpl(producer.getSimulationComponent(), "out", consumer.getSimulationComponent(), "in");

scenario.run();
