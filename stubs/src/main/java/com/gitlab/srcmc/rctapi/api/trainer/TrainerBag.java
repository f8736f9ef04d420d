// Stand-in for the RCT API's TrainerBag: the items an NPC trainer may use (none here).
package com.gitlab.srcmc.rctapi.api.trainer;

public class TrainerBag {}
