// Stand-in for the RCT API's battle AI; the stand-in runs no battle engine, so it holds nothing.
package com.gitlab.srcmc.rctapi.api.ai;

public class RCTBattleAI {}
