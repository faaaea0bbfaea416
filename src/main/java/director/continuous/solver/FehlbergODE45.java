package director.continuous.solver;

import director.continuous.ContinuousSimulationWorker;
import director.continuous.datastructures.HVector;
import director.continuous.datastructures.Matrix;
import director.continuous.datastructures.VVector;
import director.continuous.datastructures.VectorIF;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import simulator.core.framework.time.SimulationTime;

/**
 * Fehlberg 4(5) ODE solver with adaptive step size
 */
public class FehlbergODE45 extends Solver {
	protected boolean useFixedSteps;

	public FehlbergODE45(ContinuousSimulationWorker worker) {
		super(worker);

	}

	@Override
	protected void solve() {
		// Row i weights the earlier stages for stage i, and c_ holds the row sums, so row 1 puts
		// stage 1 at t + 0.25h.
		final double[][] vAVal = { { 0.0, 0.0, 0.0, 0.0, 0.0 },
				{ 0.25, 0.0, 0.0, 0.0, 0.0 },
				{ 0.09375, 0.28125, 0.0, 0.0, 0.0 },
				{ 0.8793809740555303, -3.277196176604461,
						3.3208921256258535, 0.0, 0.0 },
				{ 2.0324074074074074, -8.0, 7.173489278752436,
						-0.20589668615984405, 0.0 },
				{ -0.2962962962962963, 2.0, -1.3816764132553607,
						0.4529727095516569, -0.275 } };

		// matrix A
		Matrix a_ = new Matrix(vAVal);
		// initialize b's
		final double[] vB4Val = { 0.11574074074074074, 0.0,
				0.5489278752436647, 0.5353313840155945, -0.2, 0.0 };
		final double[] vB5Val = { 0.11851851851851852, 0.0,
				0.5189863547758284, 0.5061314903420167, -0.18,
				0.03636363636363636 };
		// b and c coefficients
		VVector b4_ = new VVector(vB4Val);
		VVector b5_ = new VVector(vB5Val);
		VVector c_ = a_.sumLines();

		// II.] define constants and allocate workspace
		// initialize other constants
		final double pow = 1. / 6.;
		final int count = 0;
		final double tol = 1.0e-6;
		int rhs_counter = 0;

		// initialize start and end time
		double t = this.getEvalTimes().getStepStartTime()
				.getTime(TimeUnit.SECONDS); // initial time
		double tfinal = this.getEvalTimes().getStepEndTime()
				.getTime(TimeUnit.SECONDS); // final time

		// IV.] main ode solver loop
		// step size selection
		double hmax = (tfinal - t) / 2.5; // maximum allowed step size
		// Example: a 1 s interval gives hmax 0.4 s, hmin 1e-9 s and a first step of 0.01 s.
		double hmin = (tfinal - t) / 1.0e9; // minimum allowed step size
		double h = (tfinal - t) / 100; // a guess at an initial step

		// state vector at the start of the step
		VVector x = new VVector(this.getStepValues().clone().getValues());
		// save x (put in solution list) at start value
		LinkedList<Double> tout = new LinkedList<Double>(); // solution times
		// The start point is always recorded, so an empty interval or a step already below hmin
		// still yields one result.
		tout.add(t);
		LinkedList<VectorIF> xout = new LinkedList<VectorIF>(); // solution states
		xout.add(x.transpose());
		// initialize K_Matrix
		Matrix k_ = x.mult(HVector.zeros(6));

		// compute the steps
		// we approximate u(t+h) by the 5th or 4th order method and estimate
		// the error
		// by comparing it against the 4th or 3rd order method. We know the
		// order is correct if the estimated error goes to zero like h^4 or
		// h^5.
		// Approximate the solution using the fehlberg method
		while (t < tfinal & h >= hmin) {
			// if t+h > finaltime => h = finaltime-t;
			double delta;
			double tau;

			// A short final step lands exactly on tfinal.
			if (t + h > tfinal) {
				h = tfinal - t; // don't step past the end

			}
			// compute the k's
			k_.setColumn(
					0, 
					getFunction().execute(new SimulationTime((long) (t * 1e9)), x));

			// Stage 0 is recomputed at t on every pass, retries included. Stage j+1 uses x plus h
			// times stages 0..j weighted by row j+1 of A.
			for (int j = 0; j < 5; j++) {
				double execTime = t + c_.get(j + 1) * h;
				VVector inputs = x.clone().add(k_.subMatrix(0, j).mult(h).mult(a_.getLine(j + 1, 0, j).transpose())).toVVector();					
				// Seconds are scaled by 1e9 and truncated by the long cast, e.g. 0.0125 s becomes
				// 12500000.
				k_.setColumn(j + 1, getFunction().execute(new SimulationTime((long) (execTime * 1e9)), inputs));
				
			}

			if (count == 1)
				rhs_counter += 6.0;

			// compute the 4th and 5th order solutions and find the error
			VVector x4 = x.add(k_.subMatrix(0, 4).mult(b4_).mult(h)).toVVector(); // next value of x
			VVector x5 = x.add(k_.mult(b5_).mult(h)).toVVector(); // next value of x
			// A step passes if the largest difference is within tol times max(|x|, 1), e.g. |x| =
			// 250 gives 2.5e-4.
			VVector gamma = x5.sub(x4).toVVector(); // delta value of
												// x4 and x5
			delta = gamma.normInf(); // infinity norm of Vector

			// find the error
			tau = tol * Math.max(x.normInf(), 1.0); // Is the error
													// acceptable?

			// if acceptable
			if (delta <= tau) {
				// accept the step and save x-Value
				t = t + h;
				// The fifth-order result is carried forward. On rejection t and x stay and the
				// step is retried with a smaller h.
				x = x5.clone();
				tout.add(t);
				xout.add(x.transpose());
			}

			// compute the new step size, avoiding division by zero
			if (delta == 0.0)
				delta = 1e-16;
			// Example: delta = tau/64 gives 64^(1/6) = 2, so h grows to 1.6h, up to hmax.
			h = Math.min(hmax, 0.8 * h * Math.pow(tau / delta, pow));
		}

		// save the calculated values
		this.retValTime = tout;
		this.retValResult = xout;

	}
}
