package app.resources;

/**
 * String identifiers are int constants that the compiler copies into each caller, so changing a
 * value needs every user recompiled. The class is abstract and has only static members, so it
 * holds no state.
 */
public abstract class StringIds {
  /**
   * Each letter has a base name and numbered variants, and values rise within each series from A
   * to Z. Not every letter has a 2 variant: from P onward the uppercase series stops at 1.
   */
  public static final int stringA = 2131951732;

  public static final int stringA0 = 2131951912;

  public static final int stringA1 = 2131952775;

  public static final int stringA2 = 2131953166;

  public static final int stringB = 2131951733;

  public static final int stringB0 = 2131951913;

  public static final int stringB1 = 2131952776;

  public static final int stringB2 = 2131953167;

  public static final int stringC = 2131951739;

  public static final int stringC0 = 2131951921;

  public static final int stringC1 = 2131952777;

  public static final int stringC2 = 2131953168;

  public static final int stringD = 2131951741;

  public static final int stringD0 = 2131951924;

  public static final int stringD1 = 2131952778;

  public static final int stringD2 = 2131953170;

  public static final int stringE = 2131951744;

  public static final int stringE0 = 2131952092;

  public static final int stringE1 = 2131952779;

  public static final int stringE2 = 2131953171;

  public static final int stringF = 2131951748;

  public static final int stringF0 = 2131952099;

  public static final int stringF1 = 2131952780;

  public static final int stringF2 = 2131953173;

  public static final int stringG = 2131951749;

  public static final int stringG0 = 2131952105;

  public static final int stringG1 = 2131952781;

  public static final int stringG2 = 2131953174;

  public static final int stringH = 2131951755;

  public static final int stringH0 = 2131952161;

  public static final int stringH1 = 2131952782;

  public static final int stringH2 = 2131953175;

  public static final int stringI = 2131951757;

  public static final int stringI0 = 2131952162;

  public static final int stringI1 = 2131952783;

  public static final int stringI2 = 2131953176;

  public static final int stringJ = 2131951758;

  public static final int stringJ0 = 2131952163;

  public static final int stringJ1 = 2131952784;

  public static final int stringJ2 = 2131953177;

  public static final int stringK = 2131951759;

  public static final int stringK0 = 2131952164;

  public static final int stringK1 = 2131952787;

  public static final int stringK2 = 2131953178;

  public static final int stringL = 2131951760;

  public static final int stringL0 = 2131952165;

  public static final int stringL1 = 2131952788;

  public static final int stringL2 = 2131953196;

  public static final int stringM = 2131951762;

  public static final int stringM0 = 2131952166;

  public static final int stringM1 = 2131952789;

  public static final int stringM2 = 2131953197;

  public static final int stringN = 2131951764;

  public static final int stringN0 = 2131952167;

  public static final int stringN1 = 2131952790;

  public static final int stringN2 = 2131953271;

  public static final int stringO = 2131951765;

  public static final int stringO0 = 2131952168;

  public static final int stringO1 = 2131952793;

  public static final int stringO2 = 2131953277;

  public static final int stringP = 2131951793;

  public static final int stringP0 = 2131952169;

  public static final int stringP1 = 2131952795;

  public static final int stringQ = 2131951795;

  public static final int stringQ0 = 2131952170;

  public static final int stringQ1 = 2131952799;

  public static final int stringR = 2131951799;

  public static final int stringR0 = 2131952171;

  public static final int stringR1 = 2131952804;

  public static final int stringS = 2131951801;

  public static final int stringS0 = 2131952172;

  public static final int stringS1 = 2131952805;

  public static final int stringT = 2131951802;

  public static final int stringT0 = 2131952173;

  public static final int stringT1 = 2131952810;

  public static final int stringU = 2131951803;

  public static final int stringU0 = 2131952174;

  public static final int stringU1 = 2131952811;

  public static final int stringV = 2131951804;

  public static final int stringV0 = 2131952175;

  public static final int stringV1 = 2131952812;

  public static final int stringW = 2131951805;

  public static final int stringW0 = 2131952176;

  public static final int stringW1 = 2131952813;

  public static final int stringX = 2131951808;

  public static final int stringX0 = 2131952177;

  public static final int stringX1 = 2131952814;

  public static final int stringY = 2131951812;

  public static final int stringY0 = 2131952268;

  public static final int stringY1 = 2131952815;

  public static final int stringZ = 2131951813;

  public static final int stringZ0 = 2131952271;

  public static final int stringZ1 = 2131952817;

  /**
   * The lowercase series starts below the uppercase one and keeps its own ascending order through
   * each suffix.
   */
  public static final int stringLowerA = 2131951648;

  public static final int stringLowerA0 = 2131951814;

  public static final int stringLowerA1 = 2131952277;

  public static final int stringLowerA2 = 2131952818;

  public static final int stringLowerB = 2131951679;

  public static final int stringLowerB0 = 2131951815;

  public static final int stringLowerB1 = 2131952279;

  public static final int stringLowerB2 = 2131952820;

  public static final int stringLowerC = 2131951688;

  public static final int stringLowerC0 = 2131951816;

  public static final int stringLowerC1 = 2131952280;

  public static final int stringLowerC2 = 2131952821;

  public static final int stringLowerD = 2131951689;

  public static final int stringLowerD0 = 2131951817;

  public static final int stringLowerD1 = 2131952284;

  public static final int stringLowerD2 = 2131952822;

  public static final int stringLowerE = 2131951690;

  public static final int stringLowerE0 = 2131951819;

  public static final int stringLowerE1 = 2131952286;

  public static final int stringLowerE2 = 2131952825;

  public static final int stringLowerF = 2131951705;

  public static final int stringLowerF0 = 2131951820;

  public static final int stringLowerF1 = 2131952290;

  public static final int stringLowerF2 = 2131952826;

  public static final int stringLowerG = 2131951706;

  public static final int stringLowerG0 = 2131951821;

  public static final int stringLowerG1 = 2131952294;

  public static final int stringLowerG2 = 2131952827;

  public static final int stringLowerH = 2131951707;

  public static final int stringLowerH0 = 2131951822;

  public static final int stringLowerH1 = 2131952314;

  public static final int stringLowerH2 = 2131952828;

  public static final int stringLowerI = 2131951714;

  public static final int stringLowerI0 = 2131951823;

  public static final int stringLowerI1 = 2131952371;

  public static final int stringLowerI2 = 2131952829;

  public static final int stringLowerJ = 2131951715;

  public static final int stringLowerJ0 = 2131951826;

  public static final int stringLowerJ1 = 2131952718;

  public static final int stringLowerJ2 = 2131952831;

  public static final int stringLowerK = 2131951716;

  public static final int stringLowerK0 = 2131951827;

  public static final int stringLowerK1 = 2131952719;

  public static final int stringLowerK2 = 2131952832;

  public static final int stringLowerL = 2131951717;

  public static final int stringLowerL0 = 2131951831;

  public static final int stringLowerL1 = 2131952746;

  public static final int stringLowerL2 = 2131952833;

  public static final int stringLowerM = 2131951718;

  public static final int stringLowerM0 = 2131951835;

  public static final int stringLowerM1 = 2131952747;

  public static final int stringLowerM2 = 2131952834;

  public static final int stringLowerN = 2131951719;

  public static final int stringLowerN0 = 2131951839;

  public static final int stringLowerN1 = 2131952748;

  public static final int stringLowerN2 = 2131952836;

  public static final int stringLowerO = 2131951720;

  public static final int stringLowerO0 = 2131951841;

  public static final int stringLowerO1 = 2131952750;

  public static final int stringLowerO2 = 2131952837;

  public static final int stringLowerP = 2131951721;

  public static final int stringLowerP0 = 2131951847;

  public static final int stringLowerP1 = 2131952751;

  public static final int stringLowerP2 = 2131952841;

  public static final int stringLowerQ = 2131951722;

  public static final int stringLowerQ0 = 2131951848;

  public static final int stringLowerQ1 = 2131952752;

  public static final int stringLowerQ2 = 2131952842;

  public static final int stringLowerR = 2131951723;

  public static final int stringLowerR0 = 2131951849;

  public static final int stringLowerR1 = 2131952753;

  public static final int stringLowerR2 = 2131952849;

  public static final int stringLowerS = 2131951724;

  public static final int stringLowerS0 = 2131951859;

  public static final int stringLowerS1 = 2131952754;

  public static final int stringLowerS2 = 2131953116;

  public static final int stringLowerT = 2131951725;

  public static final int stringLowerT0 = 2131951865;

  public static final int stringLowerT1 = 2131952756;

  public static final int stringLowerT2 = 2131953120;

  public static final int stringLowerU = 2131951726;

  public static final int stringLowerU0 = 2131951874;

  public static final int stringLowerU1 = 2131952757;

  public static final int stringLowerU2 = 2131953122;

  public static final int stringLowerV = 2131951727;

  public static final int stringLowerV0 = 2131951875;

  public static final int stringLowerV1 = 2131952758;

  public static final int stringLowerV2 = 2131953123;

  public static final int stringLowerW = 2131951728;

  public static final int stringLowerW0 = 2131951884;

  public static final int stringLowerW1 = 2131952769;

  public static final int stringLowerW2 = 2131953124;

  public static final int stringLowerX = 2131951729;

  public static final int stringLowerX0 = 2131951892;

  public static final int stringLowerX1 = 2131952770;

  public static final int stringLowerX2 = 2131953157;

  public static final int stringLowerY = 2131951730;

  public static final int stringLowerY0 = 2131951893;

  public static final int stringLowerY1 = 2131952771;

  public static final int stringLowerY2 = 2131953159;

  public static final int stringLowerZ = 2131951731;

  public static final int stringLowerZ0 = 2131951899;

  public static final int stringLowerZ1 = 2131952772;

  public static final int stringLowerZ2 = 2131953160;
}
