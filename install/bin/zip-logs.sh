#!/bin/bash
# Packs var/log of the install folder this script lies in.
cd "$(dirname "$0")/.." && tar czf /tmp/msh-tp-logs.tgz var/log
