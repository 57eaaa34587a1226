/*
 * Holds fixed integer identifiers grouped into nested holder classes, one per kind named by the
 * class, for other code to read by field. Each group occupies its own span of values: the groups
 * are declared in ascending order, and no two spans overlap, from SingleIds at 2130771998 up to
 * TransitionIds at 2132344834. No group has methods or constructors, so the only shared state is
 * the public static fields. StyleableIds ties back to SequentialIds by repeating its six values in
 * one array, with index fields to pick entries from it.
 */
package com.taltavio.live.ten.sports;

/**
 * Namespace only: nothing in it is read, and every field lives in a nested class. Every field is a
 * public static int or int[] without final, so none is a compile-time constant. A value cannot
 * appear as a switch case label, and any code can reassign it at run time. All values are bare
 * ints, so the compiler will not stop a value from one group being passed where another group's
 * kind is expected.
 */
public final class ResourceIds {
    /**
     * Holds a single value, 2130771998, which is lower than every value in the other groups.
     */
    public static final class SingleIds {
        public static int a = 2130771998;
    }

    /**
     * Six values in one unbroken run, from a = 2130970437 to f = 2130970442, each one more than
     * the field before it. The same six numbers, in the same order, form StyleableIds.a. Changing
     * one here does not change that array, because the array was built from its own literals.
     */
    public static final class SequentialIds {
        public static int a = 2130970437;
        public static int b = 2130970438;
        public static int c = 2130970439;
        public static int d = 2130970440;
        public static int e = 2130970441;
        public static int f = 2130970442;
    }

    /**
     * Values rise with the field letter, from a = 2131099703 to q = 2131100915, with gaps between
     * most neighbours. Fields c through g form a run (2131099748 to 2131099752).
     */
    public static final class ColorIds {
        public static int a = 2131099703;
        public static int b = 2131099708;
        public static int c = 2131099748;
        public static int d = 2131099749;
        public static int e = 2131099750;
        public static int f = 2131099751;
        public static int g = 2131099752;
        public static int h = 2131099810;
        public static int i = 2131099829;
        public static int j = 2131099840;
        public static int k = 2131100783;
        public static int l = 2131100856;
        public static int m = 2131100893;
        public static int n = 2131100894;
        public static int o = 2131100895;
        public static int p = 2131100896;
        public static int q = 2131100915;
    }

    /**
     * One value, 2131166170, sitting between the ColorIds and DrawableIds spans.
     */
    public static final class LayoutIds {
        public static int a = 2131166170;
    }

    /**
     * Fields are declared in name order (A..Z, then a, a0, b, b0 ...), but values rise in a
     * different order: a..z, then A..Z, then a0..p0. For example, z = 2131231362 is followed
     * directly by A = 2131231363, and Z = 2131232043 comes just below a0 = 2131232045. When adding
     * a field, its place in the value sequence follows that second order, not its position in the
     * source.
     */
    public static final class DrawableIds {
        public static int A = 2131231363;
        public static int B = 2131231396;
        public static int C = 2131231397;
        public static int D = 2131231399;
        public static int E = 2131231400;
        public static int F = 2131231401;
        public static int G = 2131231402;
        public static int H = 2131231406;
        public static int I = 2131231413;
        public static int J = 2131231551;
        public static int K = 2131231555;
        public static int L = 2131231556;
        public static int M = 2131231557;
        public static int N = 2131231558;
        public static int O = 2131231560;
        public static int P = 2131231561;
        public static int Q = 2131231571;
        public static int R = 2131231572;
        public static int S = 2131231573;
        public static int T = 2131231584;
        public static int U = 2131231586;
        public static int V = 2131231587;
        public static int W = 2131231650;
        public static int X = 2131231892;
        public static int Y = 2131231973;
        public static int Z = 2131232043;
        /**
         * Lowest value in this group, so the ascending sequence starts here and runs through b, c,
         * ... up to z before continuing at A.
         */
        public static int a = 2131230860;
        /**
         * First of the digit-suffixed names; its value sits just above Z and starts the last
         * ascending run, a0..p0, which ends at p0 = 2132232231.
         */
        public static int a0 = 2131232045;
        public static int b = 2131230912;
        public static int b0 = 2131232047;
        public static int c = 2131231057;
        public static int c0 = 2131232055;
        public static int d = 2131231058;
        public static int d0 = 2131232063;
        public static int e = 2131231059;
        public static int e0 = 2131232064;
        public static int f = 2131231060;
        public static int f0 = 2131232065;
        public static int g = 2131231163;
        public static int g0 = 2131232107;
        public static int h = 2131231164;
        public static int h0 = 2131232108;
        public static int i = 2131231165;
        public static int i0 = 2131232109;
        public static int j = 2131231166;
        public static int j0 = 2131232110;
        public static int k = 2131231188;
        public static int k0 = 2131232111;
        public static int l = 2131231189;
        public static int l0 = 2131232135;
        public static int m = 2131231209;
        public static int m0 = 2131232136;
        public static int n = 2131231306;
        public static int n0 = 2131232139;
        public static int o = 2131231307;
        public static int o0 = 2131232230;
        public static int p = 2131231308;
        public static int p0 = 2131232231;
        public static int q = 2131231309;
        public static int r = 2131231312;
        public static int s = 2131231339;
        public static int t = 2131231341;
        public static int u = 2131231344;
        public static int v = 2131231345;
        public static int w = 2131231355;
        public static int x = 2131231360;
        public static int y = 2131231361;
        public static int z = 2131231362;
    }

    /**
     * Largest group, named with letters plus an optional digit suffix up to 3. In value order the
     * names run a..z, A..Z, a0..z0, A0..Z0, a1..z1, A1..Z1, a2..z2, A2..Z2, a3..g3. Each run picks
     * up just past the previous one: z = 2131427499 is followed by A = 2131427510, and Z =
     * 2131427930 by a0 = 2131427931. Declaration order instead groups A, A0, A1, A2 together, so
     * neighbouring source lines are usually far apart in value.
     */
    public static final class IdIds {
        public static int A = 2131427510;
        public static int A0 = 2131428099;
        public static int A1 = 2131428823;
        public static int A2 = 2131429124;
        public static int B = 2131427529;
        public static int B0 = 2131428314;
        public static int B1 = 2131428836;
        public static int B2 = 2131429125;
        public static int C = 2131427607;
        public static int C0 = 2131428315;
        public static int C1 = 2131428840;
        public static int C2 = 2131429126;
        public static int D = 2131427608;
        public static int D0 = 2131428316;
        public static int D1 = 2131428841;
        public static int D2 = 2131429127;
        public static int E = 2131427614;
        public static int E0 = 2131428370;
        public static int E1 = 2131428844;
        public static int E2 = 2131429128;
        public static int F = 2131427615;
        public static int F0 = 2131428371;
        public static int F1 = 2131428845;
        public static int F2 = 2131429129;
        public static int G = 2131427630;
        public static int G0 = 2131428372;
        public static int G1 = 2131428846;
        public static int G2 = 2131429130;
        public static int H = 2131427653;
        public static int H0 = 2131428373;
        public static int H1 = 2131428850;
        public static int H2 = 2131429131;
        public static int I = 2131427713;
        public static int I0 = 2131428382;
        public static int I1 = 2131428854;
        public static int I2 = 2131429146;
        public static int J = 2131427716;
        public static int J0 = 2131428429;
        public static int J1 = 2131428855;
        public static int J2 = 2131429151;
        public static int K = 2131427719;
        public static int K0 = 2131428430;
        public static int K1 = 2131428856;
        public static int K2 = 2131429165;
        public static int L = 2131427732;
        public static int L0 = 2131428436;
        public static int L1 = 2131428857;
        public static int L2 = 2131429169;
        public static int M = 2131427736;
        public static int M0 = 2131428440;
        public static int M1 = 2131428910;
        public static int M2 = 2131429185;
        public static int N = 2131427739;
        public static int N0 = 2131428441;
        public static int N1 = 2131428911;
        public static int N2 = 2131429192;
        public static int O = 2131427740;
        public static int O0 = 2131428443;
        public static int O1 = 2131428912;
        public static int O2 = 2131429193;
        public static int P = 2131427763;
        public static int P0 = 2131428444;
        public static int P1 = 2131428913;
        public static int P2 = 2131429196;
        public static int Q = 2131427772;
        public static int Q0 = 2131428446;
        public static int Q1 = 2131428915;
        public static int Q2 = 2131429197;
        public static int R = 2131427828;
        public static int R0 = 2131428450;
        public static int R1 = 2131428923;
        public static int R2 = 2131429200;
        public static int S = 2131427830;
        public static int S0 = 2131428451;
        public static int S1 = 2131428924;
        public static int S2 = 2131429201;
        public static int T = 2131427863;
        public static int T0 = 2131428452;
        public static int T1 = 2131428925;
        public static int T2 = 2131429205;
        public static int U = 2131427865;
        public static int U0 = 2131428453;
        public static int U1 = 2131428926;
        public static int U2 = 2131429208;
        public static int V = 2131427923;
        public static int V0 = 2131428454;
        public static int V1 = 2131428927;
        public static int V2 = 2131429216;
        public static int W = 2131427926;
        public static int W0 = 2131428456;
        public static int W1 = 2131428930;
        public static int W2 = 2131429225;
        public static int X = 2131427927;
        public static int X0 = 2131428457;
        public static int X1 = 2131428934;
        public static int X2 = 2131429226;
        public static int Y = 2131427929;
        public static int Y0 = 2131428458;
        public static int Y1 = 2131428935;
        public static int Y2 = 2131429227;
        public static int Z = 2131427930;
        public static int Z0 = 2131428459;
        public static int Z1 = 2131428936;
        public static int Z2 = 2131429228;
        /**
         * Smallest value in the group (2131427342), the start of the a..z run.
         */
        public static int a = 2131427342;
        public static int a0 = 2131427931;
        public static int a1 = 2131428460;
        public static int a2 = 2131428937;
        /**
         * The a3..g3 run is the last and holds the group's highest values, ending at g3 =
         * 2131429249.
         */
        public static int a3 = 2131429231;
        public static int b = 2131427404;
        public static int b0 = 2131427932;
        public static int b1 = 2131428461;
        public static int b2 = 2131428938;
        public static int b3 = 2131429232;
        public static int c = 2131427408;
        public static int c0 = 2131427933;
        public static int c1 = 2131428464;
        public static int c2 = 2131428939;
        public static int c3 = 2131429233;
        public static int d = 2131427411;
        public static int d0 = 2131427934;
        public static int d1 = 2131428465;
        public static int d2 = 2131428946;
        public static int d3 = 2131429234;
        public static int e = 2131427412;
        public static int e0 = 2131427942;
        public static int e1 = 2131428466;
        public static int e2 = 2131428947;
        public static int e3 = 2131429237;
        public static int f = 2131427425;
        public static int f0 = 2131427957;
        public static int f1 = 2131428493;
        public static int f2 = 2131428952;
        public static int f3 = 2131429248;
        public static int g = 2131427426;
        public static int g0 = 2131427959;
        public static int g1 = 2131428695;
        public static int g2 = 2131428995;
        public static int g3 = 2131429249;
        public static int h = 2131427427;
        public static int h0 = 2131427960;
        public static int h1 = 2131428698;
        public static int h2 = 2131429003;
        public static int i = 2131427428;
        public static int i0 = 2131427961;
        public static int i1 = 2131428700;
        public static int i2 = 2131429004;
        public static int j = 2131427429;
        public static int j0 = 2131427963;
        public static int j1 = 2131428701;
        public static int j2 = 2131429007;
        public static int k = 2131427430;
        public static int k0 = 2131428016;
        public static int k1 = 2131428702;
        public static int k2 = 2131429015;
        public static int l = 2131427431;
        public static int l0 = 2131428017;
        public static int l1 = 2131428709;
        public static int l2 = 2131429017;
        public static int m = 2131427433;
        public static int m0 = 2131428062;
        public static int m1 = 2131428710;
        public static int m2 = 2131429018;
        public static int n = 2131427434;
        public static int n0 = 2131428074;
        public static int n1 = 2131428712;
        public static int n2 = 2131429039;
        public static int o = 2131427435;
        public static int o0 = 2131428075;
        public static int o1 = 2131428713;
        public static int o2 = 2131429040;
        public static int p = 2131427439;
        public static int p0 = 2131428076;
        public static int p1 = 2131428714;
        public static int p2 = 2131429045;
        public static int q = 2131427443;
        public static int q0 = 2131428078;
        public static int q1 = 2131428804;
        public static int q2 = 2131429051;
        public static int r = 2131427447;
        public static int r0 = 2131428080;
        public static int r1 = 2131428805;
        public static int r2 = 2131429052;
        public static int s = 2131427450;
        public static int s0 = 2131428081;
        public static int s1 = 2131428806;
        public static int s2 = 2131429053;
        public static int t = 2131427451;
        public static int t0 = 2131428082;
        public static int t1 = 2131428807;
        public static int t2 = 2131429054;
        public static int u = 2131427452;
        public static int u0 = 2131428083;
        public static int u1 = 2131428808;
        public static int u2 = 2131429056;
        public static int v = 2131427454;
        public static int v0 = 2131428084;
        public static int v1 = 2131428809;
        public static int v2 = 2131429076;
        public static int w = 2131427475;
        public static int w0 = 2131428085;
        public static int w1 = 2131428810;
        public static int w2 = 2131429077;
        public static int x = 2131427476;
        public static int x0 = 2131428086;
        public static int x1 = 2131428811;
        public static int x2 = 2131429096;
        public static int y = 2131427479;
        public static int y0 = 2131428097;
        public static int y1 = 2131428812;
        public static int y2 = 2131429101;
        public static int z = 2131427499;
        public static int z0 = 2131428098;
        public static int z1 = 2131428821;
        public static int z2 = 2131429123;
    }

    /**
     * Values rise with the field letter, from 2131623965 to 2131624503. Fields a through f form an
     * unbroken run (2131623965 to 2131623970), and j through o form another (2131624222 to
     * 2131624227).
     */
    public static final class StringIds {
        public static int a = 2131623965;
        public static int b = 2131623966;
        public static int c = 2131623967;
        public static int d = 2131623968;
        public static int e = 2131623969;
        public static int f = 2131623970;
        public static int g = 2131623976;
        public static int h = 2131624180;
        public static int i = 2131624209;
        public static int j = 2131624222;
        public static int k = 2131624223;
        public static int l = 2131624224;
        public static int m = 2131624225;
        public static int n = 2131624226;
        public static int o = 2131624227;
        public static int p = 2131624242;
        public static int q = 2131624243;
        public static int r = 2131624467;
        public static int s = 2131624484;
        public static int t = 2131624485;
        public static int u = 2131624486;
        public static int v = 2131624487;
        public static int w = 2131624488;
        public static int x = 2131624502;
        public static int y = 2131624503;
    }

    /**
     * Four values that rise with the letter but are not all adjacent: a and b differ by 2, b and c
     * by 2, and c and d by 1.
     */
    public static final class MenuIds {
        public static int a = 2131755008;
        public static int b = 2131755010;
        public static int c = 2131755012;
        public static int d = 2131755013;
    }

    /**
     * Three adjacent values, 2131820544 to 2131820546, in letter order.
     */
    public static final class MipmapIds {
        public static int a = 2131820544;
        public static int b = 2131820545;
        public static int c = 2131820546;
    }

    /**
     * A single value, between the MipmapIds and DimenIds spans.
     */
    public static final class RawIds {
        public static int a = 2131886080;
    }

    /**
     * Five values rising with the letter, from 2132017155 to 2132017175, with uneven gaps.
     */
    public static final class DimenIds {
        public static int a = 2132017155;
        public static int b = 2132017156;
        public static int c = 2132017159;
        public static int d = 2132017170;
        public static int e = 2132017175;
    }

    /**
     * Same naming scheme as DrawableIds, so value order differs from declaration order. Values
     * rise through a..z (2132082689 to 2132083018), then A..Z (2132083019 to 2132083354), then
     * a0..z0 and A0..C0, ending at C0 = 2132083568. A0 = 2132083565 follows z0 = 2132083564
     * directly.
     */
    public static final class StyleIds {
        public static int A = 2132083019;
        public static int A0 = 2132083565;
        public static int B = 2132083020;
        public static int B0 = 2132083567;
        public static int C = 2132083021;
        public static int C0 = 2132083568;
        public static int D = 2132083022;
        public static int E = 2132083023;
        public static int F = 2132083026;
        public static int G = 2132083027;
        public static int H = 2132083043;
        public static int I = 2132083087;
        public static int J = 2132083088;
        public static int K = 2132083091;
        public static int L = 2132083191;
        public static int M = 2132083192;
        public static int N = 2132083228;
        public static int O = 2132083229;
        public static int P = 2132083341;
        public static int Q = 2132083342;
        public static int R = 2132083343;
        public static int S = 2132083345;
        public static int T = 2132083346;
        public static int U = 2132083347;
        public static int V = 2132083348;
        public static int W = 2132083349;
        public static int X = 2132083352;
        public static int Y = 2132083353;
        public static int Z = 2132083354;
        public static int a = 2132082689;
        public static int a0 = 2132083355;
        public static int b = 2132082690;
        public static int b0 = 2132083356;
        public static int c = 2132082718;
        public static int c0 = 2132083377;
        public static int d = 2132082719;
        public static int d0 = 2132083379;
        public static int e = 2132082722;
        public static int e0 = 2132083380;
        public static int f = 2132082730;
        public static int f0 = 2132083381;
        public static int g = 2132082732;
        public static int g0 = 2132083382;
        public static int h = 2132082748;
        public static int h0 = 2132083383;
        public static int i = 2132082749;
        public static int i0 = 2132083384;
        public static int j = 2132082750;
        public static int j0 = 2132083385;
        public static int k = 2132082751;
        public static int k0 = 2132083386;
        public static int l = 2132082752;
        public static int l0 = 2132083387;
        public static int m = 2132082877;
        public static int m0 = 2132083388;
        public static int n = 2132082897;
        public static int n0 = 2132083390;
        public static int o = 2132082898;
        public static int o0 = 2132083391;
        public static int p = 2132082900;
        public static int p0 = 2132083392;
        public static int q = 2132082901;
        public static int q0 = 2132083402;
        public static int r = 2132082902;
        public static int r0 = 2132083410;
        public static int s = 2132082906;
        public static int s0 = 2132083411;
        public static int t = 2132082913;
        public static int t0 = 2132083412;
        public static int u = 2132082951;
        public static int u0 = 2132083428;
        public static int v = 2132082952;
        public static int v0 = 2132083434;
        public static int w = 2132083010;
        public static int w0 = 2132083435;
        public static int x = 2132083011;
        public static int x0 = 2132083562;
        public static int y = 2132083017;
        public static int y0 = 2132083563;
        public static int z = 2132083018;
        public static int z0 = 2132083564;
    }

    /**
     * Fourteen values rising with the letter, from 2132148236 to 2132149218. Only a few neighbours
     * are adjacent, such as a/b, f..h and k..m.
     */
    public static final class BoolIds {
        public static int a = 2132148236;
        public static int b = 2132148237;
        public static int c = 2132148350;
        public static int d = 2132148585;
        public static int e = 2132148590;
        public static int f = 2132148632;
        public static int g = 2132148633;
        public static int h = 2132148634;
        public static int i = 2132148649;
        public static int j = 2132149091;
        public static int k = 2132149214;
        public static int l = 2132149215;
        public static int m = 2132149216;
        public static int n = 2132149218;
    }

    /**
     * Pairs one array with plain int positions into it, so an entry is read as
     * StyleableIds.a[StyleableIds.secondIndex]. With the values shown, that reads a[2] =
     * 2130970439, the same number as SequentialIds.c.
     */
    public static final class StyleableIds {
        /**
         * Written out as literals, so it matches SequentialIds a..f only while both are kept in
         * step by hand. The array reference is non-final and its elements can be changed, and any
         * change is seen by every reader, because there is only one shared array.
         */
        public static int[] a = {2130970437, 2130970438, 2130970439, 2130970440, 2130970441, 2130970442};
        /**
         * Positions 1 through 5 are named by firstIndex through fifthIndex, so these names are one
         * ahead of the array slot they reach. firstIndex reads a[1] = 2130970438
         * (SequentialIds.b), not a[0], and fifthIndex reads the last slot, a[5] = 2130970442.
         */
        public static int firstIndex = 1;
        public static int secondIndex = 2;
        public static int thirdIndex = 3;
        public static int fourthIndex = 4;
        public static int fifthIndex = 5;
        /**
         * Holds 0, the same number as the index of a's first entry (2130970437, equal to
         * SequentialIds.a). No other field here names position 0.
         */
        public static int unsetValue = 0;
    }

    /**
     * Two adjacent values, 2132344833 and 2132344834. They are the highest in the whole set, so
     * they close the ascending run of group spans.
     */
    public static final class TransitionIds {
        public static int a = 2132344833;
        public static int b = 2132344834;
    }
}
