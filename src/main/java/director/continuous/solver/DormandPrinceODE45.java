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
 * Dormand-Prince 4(5) ODE solver with adaptive step size
 */
public class DormandPrinceODE45 extends Solver {
	protected boolean useFixedSteps;

	public DormandPrinceODE45(ContinuousSimulationWorker worker) {
		super(worker);

	}

	@Override
	protected void solve() {
		// Row i holds the weights of the earlier stages for stage i, and the row sums give the
		// stage time fractions in c_.
		final double[][] vAVal = {
				{ 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 },
				{ 0.20000000298023224, 0.0, 0.0, 0.0, 0.0, 0.0 },
				{ 0.07500000298023224, 0.22499999403953552, 0.0, 0.0, 0.0,
						0.0 },
				{ 0.9777777791023254, -3.7333333492279053, 3.555555582046509,
						0.0, 0.0, 0.0 },
				{ 2.9525985717773438, -11.595793724060059, 9.822893142700195,
						-0.2908093333244324, 0.0, 0.0 },
				{ 2.8462753295898438, -10.757575988769531, 8.90642261505127,
						0.27840909361839294, -0.27353131771087646, 0.0 },
				{ 0.0911458358168602, 0.0, 0.44923630356788635,
						0.6510416865348816, -0.32237619161605835,
						0.130952388048172 } };

		// matrix A
		Matrix a_ = new Matrix(vAVal);
		// initialize b's
		final double[] vB4Val = { 0.08991319686174393, 0.0,
				0.4534890651702881, 0.614062488079071, -0.27151238918304443,
				0.0890476182103157, 0.02500000037252903 };
		// Equals the last row of A, so stage 6 is evaluated at the new solution and can seed the
		// next step.
		final double[] vB5Val = { 0.0911458358168602, 0.0,
				0.44923630356788635, 0.6510416865348816, -0.32237619161605835,
				0.130952388048172, 0.0 };
		// b and c coefficients
		VVector b4_ = new VVector(vB4Val);
		VVector b5_ = new VVector(vB5Val);
		VVector c_ = a_.sumLines();

		// II.] define constants and allocate workspace
		// initialize other constants
		final double pow = 0.1666666716337204;
		final double co = 0.800000011920929;
		final int count = 0;
		final double tol = 9.999999974752427e-07;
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
		tout.add(t);
		LinkedList<VectorIF> xout = new LinkedList<VectorIF>(); // solution states
		// States are stored transposed, and the last entry is what getVariableValues returns.
		xout.add(x.transpose());
		// initialize K_Matrix
		Matrix k_ = x.mult(HVector.zeros(7));

		// compute the steps
		// we approximate u(t+h) by the 5th or 4th order method and estimate
		// the error
		// by comparing it against the 4th or 3rd order method. We know the
		// order is correct if the estimated error goes to zero like h^4 or
		// h^5.
		k_.setColumn(0, getFunction().execute(this.getEvalTimes().getStepStartTime(), x));
		if (count == 1)
			rhs_counter += 1.0;
		// Stops at the end time or once the step drops below hmin, in which case the last accepted
		// state may lie before tfinal. An empty interval runs no step and returns only the start
		// state.
		while (t < tfinal & h >= hmin) {

			if (t + h > tfinal) {
				h = tfinal - t; // don't step past the end

			}

			// compute the remaining k's
			for (int j = 0; j < 6; j++) {
				double execTime = t + c_.get(j + 1) * h;
				// The input for stage j+1 is x plus h times stages 0..j weighted by row j+1 of A.
				VVector inputs = x.clone().add(k_.subMatrix(0, j).mult(h).mult(a_.getLine(j + 1, 0, j).transpose())).toVVector();					
				// Seconds are scaled by 1e9 and truncated by the long cast, e.g. 0.0125 s becomes
				// 12500000.
				k_.setColumn(j + 1, getFunction().execute(new SimulationTime((long) (execTime * 1e9)), inputs));
			}


			if (count == 1)
				rhs_counter += 6.0;

			// compute the 4th and 5th order solutions and find the error
			VVector x4 = x.add(k_.mult(b4_).mult(h)).toVVector(); // next value of x
			VVector x5 = x.add(k_.mult(b5_).mult(h)).toVVector(); // next value of x
			// A step passes if the largest component difference is within tol times max(|x|, 1).
			// This is absolute below 1 and relative above it, e.g. |x| = 250 scales tol by 250.
			VVector gamma = x5.sub(x4).toVVector(); // delta value of
												// x4 and x5
			double delta = gamma.normInf(); // infinity norm of Vector

			// find the error
			double tau = tol * Math.max(x.normInf(), 1.0); // Is the error
														// acceptable?

			// if acceptable
			if (delta <= tau) {
				// accept the step and save x-Value
				t = t + h;
				// The fifth-order result is carried forward. On rejection t and x stay unchanged
				// and the step is retried with a smaller h.
				x = x5.clone();
				tout.add(t);
				xout.add(x.transpose());
				// reuse the last stage as the first stage of the next step
				k_.setColumn(0, k_.getColumn(6, 0, k_.getLines() - 1));
			}

			// compute the new step size, avoiding division by zero
			if (delta == 0.0)
				delta = 1.0000000168623835e-16;
			// With delta equal to tau the next step is co*h. Smaller errors enlarge it, up to
			// hmax.
			h = Math.min(hmax, co * h * Math.pow(tau / delta, pow));
		}

		// save the calculated values
		this.retValTime = tout;
		this.retValResult = xout;

	}
}
